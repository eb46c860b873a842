package unnamed

import android.content.res.Resources

/**
 * dp to whole pixels, rounded, at the screen's density.
 */
val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * dp to pixels, unrounded.
 */
val Float.dpF: Float
    get() = this * Resources.getSystem().displayMetrics.density

/**
 * sp to whole pixels, rounded, at the screen's font scale.
 */
val Float.sp: Int
    get() = (this * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
