package com.torsavo.cloudlearning.app.weight.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a vertical list: [leftRight] px on both sides of every item and [topBottom] px above
 * each item; the first item gets its top space only when [firstNeedTop].
 */
class SpaceItemDecoration(
    private val leftRight: Int,
    private val topBottom: Int,
    private val firstNeedTop: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = leftRight
        outRect.right = leftRight
        val first = parent.getChildAdapterPosition(view) == 0
        outRect.top = if (first && !firstNeedTop) 0 else topBottom
    }
}
