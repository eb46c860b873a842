package unnamed

import android.graphics.Typeface
import android.widget.TextView

/**
 * The share cards' typefaces. The app's font files are not in the tree, so the system typeface in
 * the given style (Typeface.NORMAL, BOLD, …) stands for them.
 */
object FontHelper {

    fun getTypeface(style: Int): Typeface = Typeface.defaultFromStyle(style)

    fun typewriterEffect(view: TextView, style: Int) {
        view.typeface = getTypeface(style)
    }
}
