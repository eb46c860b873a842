/*
 * Lets DiffUtil match home homework items by scheduleId, and treats a matched item as unchanged
 * only when it is equal to the new one by equals.
 */
package com.torsavo.cloudlearning.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.torsavo.cloudlearning.data.model.bean.HomePageHomework

class DiffHomeCallback : DiffUtil.ItemCallback<HomePageHomework>() {

    override fun areItemsTheSame(
        oldItem: HomePageHomework,
        newItem: HomePageHomework
    ): Boolean = oldItem.scheduleId == newItem.scheduleId

    override fun areContentsTheSame(
        oldItem: HomePageHomework,
        newItem: HomePageHomework
    ): Boolean = oldItem == newItem
}
