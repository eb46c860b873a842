/*
 * Sets fixed left, right and top offsets for every item, with no bottom offset; RecyclerView adds
 * these around each child when it lays it out.
 */
package com.torsavo.cloudlearning.app.weight.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space around the items of a list: [leftRight] px on both sides and [topBottom] px above each item; the
 * first item gets its top space only when [firstNeedTop].
 */
class SpaceItemDecoration(
    private val leftRight: Int,
    private val topBottom: Int,
    private val firstNeedTop: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = leftRight
        outRect.right = leftRight
        // Only adapter position 0 loses its top space. A view with no adapter position (-1) keeps
        // it.
        outRect.top = if (position == 0 && !firstNeedTop) 0 else topBottom
    }
}
