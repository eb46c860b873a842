/*
 * Binds a homework row with its class hour and date. A status icon shows only when both statuses
 * are 0, and a right arrow is placed on the home text.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.HomePageHomework
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SettingAdapter protected constructor() :
    BaseQuickAdapter<HomePageHomework, BaseViewHolder>(0, null) {

    override fun convert(holder: BaseViewHolder, item: HomePageHomework) {
        holder.setText(R.id.tv_class_hour, item.classHour)
        holder.setText(R.id.tv_date, item.date)
        // When clockInStatus or practiceStatus is non-zero, setVisible false makes the icon
        // invisible while keeping its space.
        holder.setVisible(R.id.iv_statue,
            item.clockInStatus == 0 && item.practiceStatus == 0)

        holder.getView<TextView>(R.id.tv_home).run {
            // The arrow goes in the left drawable slot at its intrinsic size, and the other three
            // slots are cleared.
            setCompoundDrawablesWithIntrinsicBounds(
                this@SettingAdapter.context.resources.getDrawable(R.drawable.arrow_right),
                null,
                null,
                null
            )
        }
    }
}
