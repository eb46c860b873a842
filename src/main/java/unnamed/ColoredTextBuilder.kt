/*
 * Wraps a SpannableStringBuilder so colour spans can be chained; each call resolves the colour
 * resource through the context and returns the same builder.
 */
package unnamed

import android.content.Context
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

class ColoredTextBuilder(content: String) {
    private var builder = SpannableStringBuilder(content)

    fun getBuilder(): SpannableStringBuilder = builder

    fun applyColorSpan(context: Context, start: Int, end: Int, colorRes: Int): ColoredTextBuilder {
        val span = ForegroundColorSpan(ContextCompat.getColor(context, colorRes))
        // The exclusive flags leave text inserted at either edge uncoloured.
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
