package unnamed

import android.widget.TextView

object FontBindingAdapter {

    /**
     * [style] is a Typeface style (Typeface.NORMAL, BOLD, ...) applied to the view's typeface.
     */
    @JvmStatic
    fun setTypeface(view: TextView, style: Int) {
        view.setTypeface(view.typeface, style)
    }
}
