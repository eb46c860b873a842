/*
 * Binds a course picker row with the course name as text and a checkbox set from the selected flag
 * on each bind, so recycled rows match their item.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.CheckBox
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.Course
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SwitchCourseAdapter : BaseQuickAdapter<Course, BaseViewHolder>(R.layout.item_switch_course) {

    override fun convert(holder: BaseViewHolder, item: Course) {
        holder.setText(R.id.tv_group, "${item.courseName}")
        holder.getView<CheckBox>(R.id.cb_item).isChecked = item.selected
    }
}
