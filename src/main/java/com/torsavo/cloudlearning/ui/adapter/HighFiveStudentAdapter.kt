/*
 * Binds each high-fived student's name into tv_name and loads their head image into iv_avatar
 * through ImageLoader, using the adapter's context and passing a default head drawable.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.HighFivedInfosResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader

class HighFiveStudentAdapter protected constructor() :
    BaseQuickAdapter<HighFivedInfosResponse, BaseViewHolder>(0) {
    override fun convert(holder: BaseViewHolder, item: HighFivedInfosResponse) {
        holder.setText(R.id.tv_name, item.name)
        ImageLoader.load(
            context,
            holder.getView<ImageView>(R.id.iv_avatar),
            item.headUrl,
            R.drawable.ic_default_head
        )
    }
}
