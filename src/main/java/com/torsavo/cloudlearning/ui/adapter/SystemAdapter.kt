/*
 * Renders a list of SystemResponse groups, each showing its name above a nested RecyclerView that
 * lays the group's children out in wrapping rows through SystemChildAdapter. A click on any child
 * goes to itemClickListener together with its parent group.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.SystemResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import unnamed.AllToDBC

class SystemAdapter protected constructor() : BaseQuickAdapter<SystemResponse, BaseViewHolder>(0) {

    /**
     * 监听项目点击事件
     */
    lateinit var itemClickListener: (SystemResponse, View, Int) -> Unit

    override fun convert(holder: BaseViewHolder, item: SystemResponse) {
        holder.setText(R.id.tvName, item.name.AllToDBC())
        val rvModule = holder.getView<RecyclerView>(R.id.rvModule)
        // The lazy value is read on the next line, so each bind still builds a new
        // FlexboxLayoutManager that fills rows left to right and wraps.
        val manager by lazy {
            FlexboxLayoutManager(rvModule.context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
        }
        rvModule.layoutManager = manager
        rvModule.setHasFixedSize(true)
        rvModule.itemViewCacheSize = 200
        // With nested scrolling off, the inner grid does not scroll on its own inside the outer
        // list.
        rvModule.isNestedScrollingEnabled = false
        // A child adapter is created on each bind, so the position passed on click is the index
        // within item.children, not within the outer list.
        val itemAdapter = SystemChildAdapter(item.children)
        itemAdapter.setOnItemClickListener { _, view, position ->
            itemClickListener.invoke(item, view, position)
        }
        rvModule.adapter = itemAdapter
    }

}
