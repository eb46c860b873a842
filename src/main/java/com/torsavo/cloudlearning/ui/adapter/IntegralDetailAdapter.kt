/*
 * Shows point records grouped under date headers, with load-more support. `convert` fills record
 * rows and `convertHeader` fills date headers, each only when the section's `any` payload has the
 * expected type. An icon, a description, a coloured amount and a formatted time are derived from
 * each record.
 */
package com.torsavo.cloudlearning.ui.adapter

import androidx.core.content.ContextCompat
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.IntegralRecord
import com.torsavo.cloudlearning.data.model.bean.SectionVo
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.module.LoadMoreModule

class IntegralDetailAdapter(layoutResId: Int, sectionHeadResId: Int) :
    BaseSectionQuickAdapter<SectionVo, BaseViewHolder>(sectionHeadResId, layoutResId),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SectionVo) {
        // Rows whose payload is not a record are left as they are.
        if (item.any !is IntegralRecord) return
        val integralRecord = item.any as IntegralRecord
        // The exchange text is shown when it is present; a null or empty exchange falls back to
        // `reason`.
        holder.setImageResource(
            R.id.item_integral_record_account_iv,
            getReasonIcon(integralRecord.reasonType)
        )
            .setText(
                R.id.item_integral_record_account_context,
                if (integralRecord.exchange.isNullOrEmpty()) integralRecord.reason else integralRecord.exchange
            )
            .setText(R.id.item_integral_record_account_integral_num, integralRecord.integral)
            .setTextColor(
                R.id.item_integral_record_account_integral_num,
                if (integralRecord.reasonType != 2) ContextCompat.getColor(
                    context,
                    R.color.color_22D2A1
                ) else ContextCompat.getColor(context, R.color.color_FF7070)
            )

            .setText(
                R.id.item_integral_record_account_date, TimeUtils.date2String(
                    TimeUtils.string2Date(
                        integralRecord.changeTime
                    ), "MM月dd日 HH:mm"
                )
            )

    }

    /**
     * 根据 reasonType 获取原因图标
     */
    fun getReasonIcon(reasonType: Int): Int {
        // Types 5 and 6 share one icon. Any value without a branch, such as 1 or 10, falls through
        // to the default icon.
        return when (reasonType) {
            2 -> {//扣分
                R.drawable.ic_deduction_points
            }
            3 -> {//答题
                R.drawable.ic_answer_question
            }
            4 -> { //兑换
                R.drawable.ic_exchange_goods
            }
            5, 6 -> {//系统调整
                R.drawable.ic_system_adjustment
            }

            7 -> {//发文帖奖励
                R.drawable.ic_reward_post
            }
            8 -> {//审核通过奖励
                R.drawable.ic_rewards_reported
            }
            9 -> {//回答问题
                R.drawable.ic_answer_reply
            }
            13 -> {


                R.drawable.ic_sign_in
            }
            else -> {
                R.drawable.ic_default
            }
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: SectionVo) {
        if (item.any is String) {
            val date = item.any as String
            // Only the first two hyphens are replaced. For example, "A-B-C" becomes "A年B月C", and
            // any later hyphens are kept.
            helper.setText(
                R.id.head_item_integral_detail_date,
                date.replaceFirst("-", "年").replaceFirst("-", "月")
            )
        }
    }

}
