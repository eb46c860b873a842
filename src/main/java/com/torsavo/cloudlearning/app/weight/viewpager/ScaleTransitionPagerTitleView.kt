/*
 * Extends the color-fading pager title so that each title also scales with the scroll: it grows
 * toward full size while being entered and shrinks toward minScale while being left.
 */
package com.torsavo.cloudlearning.app.weight.viewpager

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ScaleTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {

    /**
     * This is the scale of a title that is fully left, and 1.0 is the scale of one that is fully
     * entered.
     */
    var minScale = 0.7f

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // This moves linearly from minScale up to 1, so with 0.7 and an enterPercent of 0.5 it
        // gives 0.7 + 0.3 * 0.5 = 0.85.
        scaleX = minScale + (1.0f - minScale) * enterPercent
        scaleY = minScale + (1.0f - minScale) * enterPercent
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // This is the reverse of onEnter and falls from 1 to minScale as leavePercent goes from 0
        // to 1.
        scaleX = 1.0f + (minScale - 1.0f) * leavePercent
        scaleY = 1.0f + (minScale - 1.0f) * leavePercent
    }

}
