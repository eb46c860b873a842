/*
 * Shows one row per class with its total, completed and remaining lesson counts, each with the "节"
 * suffix. Taps on the completion detail and on the completed count are reported as child clicks.
 */
package com.torsavo.cloudlearning.ui.adapter

import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.CourseRemainResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CourseSchedulingAdapter : BaseQuickAdapter<CourseRemainResponse, BaseViewHolder>(R.layout.item_course_scheduling) {

    init {
        addChildClickViewIds(R.id.ll_complete_detail, R.id.tv_complete_count)
    }

    override fun convert(holder: BaseViewHolder, item: CourseRemainResponse) {
        // ll_top is made visible on every row.
        holder.setText(R.id.tv_class_name, item.className)
            .setText(R.id.tv_course_count, "${item.classTotalLessons}节")
            .setText(R.id.tv_complete_count, "${item.classDoneLessons}节")
            .setText(R.id.tv_remaining_count, "${item.classRemainingLessons}节")
            .setGone(R.id.ll_top, false)
    }
}
