/*
 * Binds practice clip rows with a title, an "mm:ss" duration and a rounded cover image.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.PracticesItemVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.TimeUtils
import unnamed.ImageLoader
import unnamed.dp

/**
 * 每课一练片段Item适配器
 */
class PracticeContentAdapter : BaseQuickAdapter<PracticesItemVo, BaseViewHolder>(R.layout.item_practice_content) {
    override fun convert(holder: BaseViewHolder, item: PracticesItemVo) {
        holder.setText(R.id.item_practice_content_title, item.name)
            .setText(R.id.tv_duration, TimeUtils.millis2String(item.duration, "mm:ss"))
        // The cover uses 10dp corners, with one voice-item drawable passed for both trailing
        // drawable arguments.
        ImageLoader.loadRounded(
            holder.itemView.context,
            holder.getView<ImageView>(R.id.item_practice_content_cover),
            item.coverUrl,
            10f.dp,
            R.drawable.def_chat_voice_item,
            R.drawable.def_chat_voice_item
        )
    }
}
