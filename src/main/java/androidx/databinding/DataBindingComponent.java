package androidx.databinding;

/** What the data-binding compiler generates for an app without binding-adapter components: an empty interface. */
public interface DataBindingComponent {
}
