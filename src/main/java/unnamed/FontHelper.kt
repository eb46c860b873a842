package unnamed

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.widget.TextView

/**
 * The display typefaces of the share posters, by index (0: the figures, 1: the check-in day), and the typewriter effect
 * that writes a text view's text out letter by letter in one of them.
 */
object FontHelper {
    private val typefaces = listOf(
        Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD),
        Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC)
    )

    fun getTypeface(index: Int): Typeface = typefaces.getOrElse(index) { Typeface.DEFAULT }

    fun typewriterEffect(view: TextView, index: Int) {
        val text = view.text.toString()
        view.typeface = getTypeface(index)
        ValueAnimator.ofInt(0, text.length).apply {
            duration = 60L * text.length
            addUpdateListener { view.text = text.substring(0, it.animatedValue as Int) }
        }.start()
    }
}
