/*
 * Binds one clock-in video cell per CommitRecord: the attempt number, the submit time and a
 * rounded preview image loaded from the video URL with ".jpg" appended. The fourth cell also shows
 * a "+N" label for the videos left out, using the count given at construction.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.CommitRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader
import unnamed.dp

/**
 * remainingCount is fixed when the adapter is built; zero or a negative value hides the label.
 */
class ClockInVideoAdapter constructor(layoutResId: Int, val remainingCount: Int) :
    BaseQuickAdapter<CommitRecord, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: CommitRecord) {
        val itemPosition = holder.absoluteAdapterPosition
        holder.setText(R.id.tv_lap, "第${item.index}遍")
            .setText(R.id.tv_submit_time, item.commitTime)
        // Only adapter position 3, the fourth cell, sets the label, e.g. a remainingCount of 2
        // shows "+2".
        if (itemPosition == 3) {
            holder.setGone(R.id.tv_more_count, remainingCount <= 0)
                .setText(R.id.tv_more_count, "+$remainingCount")
        }
        val context = holder.itemView.context
        ImageLoader.loadRounded(
            context,
            holder.getView<ImageView>(R.id.iv_video_preview),
            "${item.url}.jpg",
            10f.dp,
            R.drawable.rectangle_rounded_gray_eff1f5
        )
    }
}
