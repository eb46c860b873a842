/*
 * Indicator drawer that fills the inherited rect with the inherited indicatorPaint.
 */
package unnamed

import android.graphics.Canvas

class RectIndicatorDrawer(indicatorOptions: IndicatorOptions) : IndicatorDrawer(indicatorOptions) {

    override fun drawIndicator(canvas: Canvas) {
        canvas.drawRect(rect, indicatorPaint)
    }

}
