/*
 * Holds the lessons shown under the calendar in a list that diffs each replacement against the old
 * one, so only changed rows update.
 */
package com.torsavo.cloudlearning.viewmodel.state

import androidx.recyclerview.widget.DiffUtil
import com.torsavo.cloudlearning.BR
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.Schedule
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList

/**
 * The course calendar page: the lessons listed under the calendar.
 */
class CourseInfoViewModel : BaseViewModel() {

    val schedules = DiffObservableList(object : DiffUtil.ItemCallback<Schedule>() {
        // Rows match by id, so a row with the same id but unequal data is redrawn in place.
        override fun areItemsTheSame(oldItem: Schedule, newItem: Schedule) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Schedule, newItem: Schedule) = oldItem == newItem
    })

    val itemBinding: ItemBinding<Schedule> = ItemBinding.of(BR.schedule, R.layout.item_schedule)
}
