package com.torsavo.cloudlearning.app.weight.recyclerview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Background images behind a vertical list, stacked at the list's width (times the scale), that
 * scroll at half the speed of the list.
 */
class ParallaxDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private var bitmaps: List<Bitmap> = emptyList()
    private var scale = 1f
    private var enabled = true

    fun setImages(images: List<Int>) {
        bitmaps = images.mapNotNull { BitmapFactory.decodeResource(context.resources, it) }
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!enabled) return
        val width = (parent.width * scale).toInt()
        var top = -parent.computeVerticalScrollOffset() / 2
        for (bitmap in bitmaps) {
            val height = bitmap.height * width / bitmap.width.coerceAtLeast(1)
            c.drawBitmap(bitmap, null, Rect(0, top, width, top + height), null)
            top += height
        }
    }
}
