/*
 * Scales each drawable to the list's width, keeping its aspect ratio, and stacks them into one
 * repeating cycle. It draws as many as fill the list's height, starting at the scroll offset times
 * scale, modulo the cycle's height. ItemDecoration.onDraw runs before the children are drawn, so
 * the images sit behind the items.
 */
package com.torsavo.cloudlearning.app.weight.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the background images one below the other behind the list, repeated to fill it, moving with the list's
 * scroll times the scale (1 moves with the items, less lags behind them).
 */
class ParallaxDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private var images: List<Drawable> = emptyList()
    private var scale = 1f
    private var enabled = true

    fun setImages(resIds: List<Int>) {
        images = resIds.mapNotNull { ContextCompat.getDrawable(context, it) }
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!enabled || images.isEmpty() || parent.width == 0) return
        // A drawable with no intrinsic width takes the list's height. For example, a 1080x1920
        // image on a 540 px wide list becomes 960 px tall.
        val heights = images.map { if (it.intrinsicWidth > 0) it.intrinsicHeight * parent.width / it.intrinsicWidth else parent.height }
        // A positive cycle means each pass through the images moves top down, so the loop below
        // always ends.
        val cycle = heights.sum().takeIf { it > 0 } ?: return
        // With heights 960 and 960 the cycle is 1920. A scroll offset of 3000 at scale 0.5 gives
        // top -1500, so the first image covers -1500 to -540 and the second -540 to 420.
        var top = -((parent.computeVerticalScrollOffset() * scale).toInt() % cycle)
        var index = 0
        while (top < parent.height) {
            val height = heights[index]
            images[index].setBounds(0, top, parent.width, top + height)
            images[index].draw(c)
            top += height
            index = (index + 1) % images.size
        }
    }
}
