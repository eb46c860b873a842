/*
 * Binds one month of the challenge calendar: a month title and a nested seven-column grid of
 * ChallengeDayAdapter cells, filled from the month's days list.
 */
package com.torsavo.cloudlearning.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.ChallengeMonthInfo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import unnamed.ColorResources
import unnamed.dp

class ChallengeMonthAdapter : BaseQuickAdapter<ChallengeMonthInfo, BaseViewHolder>(R.layout.item_challenge_month) {
    override fun convert(holder: BaseViewHolder, item: ChallengeMonthInfo) {
        val position = holder.absoluteAdapterPosition
        // Only the item at data.lastIndex gets the other title background; with three months, only
        // position 2 does. The position is read from the holder at bind time.
        holder.setText(R.id.tv_month, "${item.month}月")
            .setBackgroundResource(
                R.id.tv_month,
                if (position == data.lastIndex) R.drawable.item_live_status_live_bg else R.drawable.item_challenge_title_bg
            )
        val rv = holder.getView<RecyclerView>(R.id.rv)
        // Each bind builds a fresh day adapter and layout manager for the nested list, so no day
        // state carries over from the month this view last showed.
        val dayAdapter = ChallengeDayAdapter()
        rv.layoutManager = GridLayoutManager(rv.context, 7)
        rv.adapter = dayAdapter
        rv.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(rv.context)
                .color(ColorResources.getColor(R.color.white))
                .size(5f.dp)
                .showLastDivider()
                .build()
        )
        dayAdapter.setList(item.days)
    }
}
