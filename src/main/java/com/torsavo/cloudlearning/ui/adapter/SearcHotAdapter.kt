/*
 * Binds each hot search tag with its name, coloured in the palette's primary colour.
 */
package com.torsavo.cloudlearning.ui.adapter

import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.SearchResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ColorPalette

class SearcHotAdapter protected constructor() :
    BaseQuickAdapter<SearchResponse, BaseViewHolder>(0, null) {
    override fun convert(holder: BaseViewHolder, item: SearchResponse) {
        holder.setText(R.id.tv_tag, item.name)
        // The colour is set on every bind, so recycled rows always show it.
        holder.setTextColor(R.id.tv_tag, ColorPalette.getPrimary())
    }
}
