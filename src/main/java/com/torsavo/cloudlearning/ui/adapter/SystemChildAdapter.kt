/*
 * Shows each ClassifyResponse name, passed through AllToDBC, in a flex-child cell whose text
 * colour comes from ColorUtil.
 */
package com.torsavo.cloudlearning.ui.adapter

import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.ext.applyConfig
import com.torsavo.cloudlearning.data.model.bean.ClassifyResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.AllToDBC
import unnamed.ColorUtil
import unnamed.ConfigStore

class SystemChildAdapter(data: ArrayList<ClassifyResponse>) :
    BaseQuickAdapter<ClassifyResponse, BaseViewHolder>(R.layout.adapter_flex_child, data) {

    init {
        // Runs once for each instance, so it picks up whatever configuration is current when the
        // adapter is built.
        this.applyConfig(ConfigStore.currentConfig())
    }

    override fun convert(holder: BaseViewHolder, item: ClassifyResponse) {
        holder.setText(R.id.tv, item.name.AllToDBC())

        // The colour is set again on every bind, so it follows ColorUtil.textColor() at bind time.
        holder.setTextColor(R.id.tv, ColorUtil.textColor())
    }
}
