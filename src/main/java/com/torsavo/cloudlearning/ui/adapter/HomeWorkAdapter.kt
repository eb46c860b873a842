/*
 * Binds one home-page homework card per item, choosing the label, icon, new-item animation and
 * highlight from the item's clock-in and practice statuses. It also loads a rounded cover image
 * for each card. Each branch sets both the shown and the hidden state, so a recycled holder never
 * keeps the previous card's look.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.HomePageHomework
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Calendar
import com.blankj.utilcode.util.TimeUtils
import unnamed.ImageLoader
import unnamed.dp
import unnamed.gone
import unnamed.visible

/**
 * 主页 课程作业
 */
class HomeWorkAdapter protected constructor() :
    BaseQuickAdapter<HomePageHomework, BaseViewHolder>(0, null) {


    override fun convert(holder: BaseViewHolder, item: HomePageHomework) {
        // `year` holds the zero-based Calendar.MONTH value, so the text adds 1; `month` holds the
        // day of the month. For example, MONTH 4 and DATE 9 give "5月9日".
        val year = TimeUtils.getValueByCalendarField(item.date, Calendar.MONTH)
        val month = TimeUtils.getValueByCalendarField(item.date, Calendar.DATE)
        val clockInTv =
            holder.getView<TextView>(R.id.tv_home_page_homework_clock_in_text)
        holder.setText(R.id.tv_home_page_homework_grade_and_lesson, item.classHour)
            .setText(R.id.tv_home_page_homework_time, "${year + 1}月${month}日")
        val clockInMark = holder.getView<LottieAnimationView>(R.id.iv_home_page_homework_hot)
        // A clock-in status of 0 selects the "做作业" label with the practice icon; any other value
        // selects the "查看作业" label with the check icon.
        if (item.clockInStatus == 0) {
            clockInTv.text = "做作业"
            clockInTv.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_home_page_homewrok_practice) ,
                null,
                null,
                null
            )
        } else {
            clockInTv.text = "查看作业"
            clockInTv.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_home_page_homewrok_check
                ), null, null, null
            )
        }

        // The animated mark plays only while neither status has started. Hiding it in the other
        // branch stops a recycled view from showing a stale animation.
        if (item.clockInStatus == 0 && item.practiceStatus == 0) {
            clockInMark.visible()
            clockInMark.imageAssetsFolder ="homeNewImages/"
            clockInMark.setAnimation("homeNew.json")
            clockInMark.playAnimation()
        }else{
            clockInMark.gone()
        }

        // The highlight is removed as soon as either status is positive.
        holder.setGone(
            R.id.item_home_homework_light,
            item.practiceStatus > 0 || item.clockInStatus > 0
        )
        // The cover uses 9dp corners and passes the same shape drawable for both trailing drawable
        // arguments.
        ImageLoader.loadRounded(
            holder.itemView.context,
            holder.getView<ImageView>(R.id.iv_home_page_homework_content),
            item.practiceCover,
            9f.dp,
            R.drawable.shape_def_home_page_homework_content,
            R.drawable.shape_def_home_page_homework_content
        )
    }

}
