/*
 * Binds one calendar cell of a monthly challenge grid from a ChallengeDayInfo. A cell whose day is
 * -1 is an empty filler. Every other cell is checked against today's date, captured when the
 * adapter is built, and against ChallengeCalendar.containsDay. Those results choose the text,
 * colour, background and coin row.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.graphics.Color
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.ChallengeDayInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Calendar
import unnamed.ChallengeCalendar
import unnamed.ColorResources

class ChallengeDayAdapter : BaseQuickAdapter<ChallengeDayInfo, BaseViewHolder>(R.layout.item_challenge_day) {
    private val calendar = Calendar.getInstance()
    /**
     * Built once per adapter instance, so a grid kept open past midnight still treats the old day
     * as today. Calendar.MONTH counts from 0, hence the +1 to match the 1-based months compared in
     * convert.
     */
    private val today = ChallengeDayInfo(
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH] + 1,
        calendar[Calendar.DAY_OF_MONTH]
    )


    override fun convert(holder: BaseViewHolder, item: ChallengeDayInfo) {
        val defaultBgId = R.drawable.item_challenge_bg_default
        // A day of -1 marks a filler cell with no date; it is blanked and returns before any
        // comparison runs.
        if (item.day == -1) {
            holder.setText(R.id.tv_day, "")
                .setBackgroundResource(R.id.tv_day, defaultBgId)
                .setGone(R.id.ll_coin, true)
            return
        }
        val matchDay = ChallengeCalendar.containsDay(item)
        val matchToday = today == item
        val beforeToday = today.compare(item, today) < 0
        // Today shows 今 instead of its number. Matched, today and beforeToday cells use the dark
        // text colour; the rest use the highlight colour. Only matched days and today get the
        // check-in background, and the coin row shows only for matched days.
        holder.setText(R.id.tv_day, if (matchToday) "今" else item.day.toString())
            .setTextColor(
                R.id.tv_day,
                if (matchDay || matchToday || beforeToday) ColorResources.getColor(R.color.textDarkBasic) else ColorResources.getColor(
                    R.color.colorHightBasic
                )
            )
            .setBackgroundResource(R.id.tv_day, if (matchDay || matchToday) R.drawable.item_challenge_bg_checkin else defaultBgId)
            .setGone(R.id.ll_coin, !matchDay)

        // On the three listed dates the holiday label is shown unless the day is matched, where
        // the coin row is shown instead; on today the label takes a separate fixed colour.
        if (item.year == 2025 && item.month == 1 && item.day == 28) {
            // 除夕
            holder.setGone(R.id.tv_holiday, matchDay)
                .setText(R.id.tv_holiday, "除夕")
                .setTextColor(
                    R.id.tv_holiday,
                    if (matchToday) Color.parseColor("#FF6D74") else ColorResources.getColor(R.color.error)
                )
        } else if (item.year == 2025 && item.month == 1 && item.day == 29) {
            // 春节
            holder.setGone(R.id.tv_holiday, matchDay)
                .setText(R.id.tv_holiday, "春节")
                .setTextColor(
                    R.id.tv_holiday,
                    if (matchToday) Color.parseColor("#FF6D74") else ColorResources.getColor(R.color.error)
                )
        } else if (item.year == 2025 && item.month == 2 && item.day == 12) {
            // 元宵
            holder.setGone(R.id.tv_holiday, matchDay)
                .setText(R.id.tv_holiday, "元宵")
                .setTextColor(
                    R.id.tv_holiday,
                    if (matchToday) Color.parseColor("#FF6D74") else ColorResources.getColor(R.color.error)
                )
        } else {
            // Hiding the label here also clears one left behind when a recycled holiday cell is
            // rebound.
            holder.setGone(R.id.tv_holiday, true)
        }
    }
}
