/*
 * Passes drawing and measuring on to a drawer that DrawerFactory builds from the options;
 * updateOptions swaps in a new drawer, and onLayout does nothing.
 */
package unnamed

import android.graphics.Canvas

class IndicatorController(indicatorOptions: IndicatorOptions) : IDrawer {

    private lateinit var mIDrawer: IDrawer

    init {
        initDrawer(indicatorOptions)
    }

    override fun draw(canvas: Canvas) = mIDrawer.draw(canvas)

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): BaseDrawer.Size = mIDrawer.measure(widthMeasureSpec, heightMeasureSpec)

    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) = Unit

    private fun initDrawer(indicatorOptions: IndicatorOptions) {
        mIDrawer = DrawerFactory.create(indicatorOptions)
    }

    /**
     * Replaces the whole drawer instead of changing it, so later calls go to a drawer built from
     * these options.
     */
    fun updateOptions(indicatorOptions: IndicatorOptions) {
        initDrawer(indicatorOptions)
    }
}
