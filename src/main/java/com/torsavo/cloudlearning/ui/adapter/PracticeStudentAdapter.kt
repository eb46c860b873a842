/*
 * Binds a student practice card with its name and a cover image loaded with rounded corners.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.PracticesItemVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader
import unnamed.dp

class PracticeStudentAdapter :
    BaseQuickAdapter<PracticesItemVo, BaseViewHolder>(R.layout.item_practice_student) {

    override fun convert(holder: BaseViewHolder, item: PracticesItemVo) {
        holder.setText(R.id.tv_student_name, item.name)

        // The corner radius is 9 converted through dp. The 16:9 default cover is passed for both
        // fallback slots.
        ImageLoader.loadRounded(
            holder.itemView.context,
            holder.getView<ImageView>(R.id.iv_student_cover), item.coverUrl,
            9f.dp,
            R.drawable.default_cover_16_9, R.drawable.default_cover_16_9
        )
    }
}
