/*
 * Binds a class picker row with a type icon, a new-homework badge, the class name, a status icon
 * and a checkbox that mirrors the item's selected flag.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.CheckBox
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.ClassBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SwitchClassAdapter : BaseQuickAdapter<ClassBean, BaseViewHolder>(R.layout.item_switch_class) {

    override fun convert(holder: BaseViewHolder, item: ClassBean) {
        // Status 1 maps to the in-progress icon and 2 to the ended icon. Any other value,
        // including 0, maps to the third icon.
        val icon = when (item.status) {
            1 -> R.drawable.icon_class_in_progress
            2 -> R.drawable.icon_class_end
            else -> R.drawable.icon_class_theshold
        }
        // isIncludePractise 0 picks the small photography icon, and any other value picks the
        // camera line icon. The homework badge is hidden when hasNewHomework is 0.
        holder.setImageResource(R.id.iv_type,
            if(item.isIncludePractise == 0) R.drawable.photography_small else R.drawable.camera_class_line)
            .setGone(R.id.iv_new_homework, item.hasNewHomework == 0)
            .setText(R.id.tv_star, "${item.className}")
            .setImageResource(R.id.iv_status, icon)
        // The checked state is set on every bind, so a recycled checkbox never keeps another row's
        // state.
        holder.getView<CheckBox>(R.id.cb_item).isChecked = item.selected
    }
}
