/*
 * Binds class news rows, loading each student's avatar with a default image and toggling a line
 * view by the row's position in the list.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.ClassNewsNotice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader

/**
 * 消息适配器
 */
class NewsAdapter : BaseQuickAdapter<ClassNewsNotice, BaseViewHolder>(R.layout.item_news) {
    override fun convert(holder: BaseViewHolder, item: ClassNewsNotice) {
        ImageLoader.load(
            context,
            holder.getView<ImageView>(R.id.item_news_avatar),
            item.studentHeadUrl,
            R.drawable.def_avatar
        )
        // The line is gone for every row except the last, so it shows only on the final row.
        holder.setGone(
            R.id.item_news_line,
            holder.absoluteAdapterPosition != data.lastIndex
        )
    }

}
