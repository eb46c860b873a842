/*
 * Size helpers for drawing indicators.
 */
package unnamed

import android.content.res.Resources

object IndicatorUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun calculateCenterX(
        indicatorOptions: IndicatorOptions,
        diameter: Float,
        position: Int
    ): Float {
        // Position 2, radius 8, padding 4, diameter 16: 2 × 12 + 8 = 32.
        return position * (indicatorOptions.radius + indicatorOptions.padding) + toHalf(diameter)
    }

    fun toHalf(f: Float): Float {
        return f / 2
    }
}
