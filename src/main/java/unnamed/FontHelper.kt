/*
 * Gives the default typeface for a style, and animates a TextView's text appearing one character
 * at a time.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.widget.TextView

object FontHelper {

    /**
     * The default typeface in [style] (Typeface.NORMAL, BOLD, ...).
     */
    fun getTypeface(style: Int): Typeface = Typeface.defaultFromStyle(style)

    /**
     * Types the view's text out one character after another, starting after [delay] ms.
     */
    fun typewriterEffect(textView: TextView, delay: Long) {
        // The full text is captured first because each animation step overwrites the view's text
        // with a prefix of it.
        val text = textView.text ?: return
        ValueAnimator.ofInt(0, text.length).apply {
            // At 80 ms a character, a 10-character text types out in 800 ms after the delay; an
            // empty text ends at once.
            duration = text.length * 80L
            startDelay = delay
            addUpdateListener { textView.text = text.subSequence(0, it.animatedValue as Int) }
            start()
        }
    }
}
