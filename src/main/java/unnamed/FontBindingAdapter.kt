/*
 * Changes only the style of a TextView's current typeface, keeping its family, and passes the
 * style on so TextView can fake bold or italic if needed.
 */
package unnamed

import android.graphics.Typeface
import android.widget.TextView

object FontBindingAdapter {

    /**
     * [style] is a Typeface style (Typeface.NORMAL, BOLD, ...) applied to the view's typeface.
     */
    @JvmStatic
    fun setTypeface(view: TextView, style: Int) {
        view.setTypeface(Typeface.create(view.typeface, style), style)
    }
}
