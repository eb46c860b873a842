/*
 * Binds one challenge partner row: a nickname, a mine marker, a two-colour check-in count and an
 * avatar loaded from headUrl.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.ChallengePartner
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ColorResources
import unnamed.ImageLoader
import unnamed.dp

class ChallengeStudentAdapter : BaseQuickAdapter<ChallengePartner, BaseViewHolder>(R.layout.item_challenge_student) {
    override fun convert(holder: BaseViewHolder, item: ChallengePartner) {
        // The mine view is hidden whenever denominator exceeds numerator: 10 over 15 hides it,
        // while 15 over 15 shows it.
        holder.setText(R.id.tv_nick_name, item.studentName)
                .setGone(R.id.mine, item.denominator > item.numerator)

        // The count is built from two 12dp spans: the numerator in the dark colour, then a fixed
        // "/15)" suffix in the disabled colour. For example, "(7" followed by "/15)".
        SpanUtils.with(holder.getView<TextView>(R.id.tv_check_in))
            .append("(${item.numerator}")
            .setFontSize(12f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.textDarkBasic))
            .append("/15)")
            .setFontSize(12f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.textDarkBasicDisable))
            .create()

        val ivHead = holder.getView<ImageView>(R.id.iv_head)
        ImageLoader.load(context, ivHead, item.headUrl, R.drawable.ic_default_head)
    }
}
