package com.torsavo.cloudlearning.app.weight.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * [leftRight] px on both sides of every item and [topBottom] px above it; the first item gets
 * the top space only when [includeEdge].
 */
class SpaceItemDecoration(
    private val leftRight: Int,
    private val topBottom: Int,
    private val includeEdge: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = leftRight
        outRect.right = leftRight
        outRect.top = if (parent.getChildAdapterPosition(view) == 0 && !includeEdge) 0 else topBottom
    }
}
