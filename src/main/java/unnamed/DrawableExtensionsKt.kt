/*
 * Tints a drawable by wrapping it with DrawableCompat, so callers should use the returned wrapper.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * 为Drawable着色
 */
fun Drawable.tint(@ColorInt color: Int): Drawable {
    return DrawableCompat.wrap(this).also { drawable ->
        DrawableCompat.setTint(drawable, color)
    }
}
