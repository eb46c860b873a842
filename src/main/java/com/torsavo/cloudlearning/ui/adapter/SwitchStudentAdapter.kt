/*
 * Binds each UserInfoItem to one row of a student-switching list, showing the avatar, name, school
 * and a checkbox that reflects the item's selected flag.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.UserInfoItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader

class SwitchStudentAdapter : BaseQuickAdapter<UserInfoItem, BaseViewHolder>(R.layout.item_switch_student) {

    override fun convert(holder: BaseViewHolder, item: UserInfoItem) {
        val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
        // The default avatar drawable is passed for when headUrl cannot be shown.
        ImageLoader.load(context, ivAvatar, item.headUrl, R.drawable.ic_default_avatar)
        holder.setText(R.id.tvName, item.name)
            .setText(R.id.tvSchoolName, item.belongSchoolName)
        val cb = holder.getView<CheckBox>(R.id.cbCheck)
        // The checkbox has no listener here, so it only shows item.selected; a new selection
        // appears only after the data changes and the row is bound again.
        cb.isChecked = item.selected
    }
}
