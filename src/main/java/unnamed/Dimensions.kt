/*
 * Converts dp and sp to pixels with the system display metrics, adding 0.5 before truncating so
 * whole-pixel results round (10f.dp at density 2.75 is 27.5 + 0.5, giving 28), and pads a view
 * down below the status bar.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import com.blankj.utilcode.util.BarUtils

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

/**
 * Adds the status bar's height to the top padding, for views drawn under the status bar.
 */
fun View.applyPadding() {
    // Each call adds the height again, so a view padded twice is pushed down twice.
    setPadding(paddingLeft, paddingTop + BarUtils.getStatusBarHeight(), paddingRight, paddingBottom)
}
