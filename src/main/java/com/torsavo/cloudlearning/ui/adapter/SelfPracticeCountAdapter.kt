/*
 * Binds a practice count cell. An unchecked item shows its count. A checked item hides the count,
 * plays a completion animation, and shows the text view again when the animation ends. One
 * CommonLottie per animation view is kept in the view's tag, so rebinding a recycled holder reuses
 * it.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.CheckedTextView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.data.model.bean.SelfPracticeCount
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.gone
import unnamed.visible

class SelfPracticeCountAdapter :
    BaseQuickAdapter<SelfPracticeCount, BaseViewHolder>(R.layout.item_self_practice_count) {

    override fun convert(holder: BaseViewHolder, item: SelfPracticeCount) {
        val tvCount = holder.getView<CheckedTextView>(R.id.tv_item_count)
        // A checked item blanks the text and sets the checked state before the animation starts.
        tvCount.text = if (item.checked) "" else item.count.toString()
        tvCount.isChecked = item.checked
        val lottieView = holder.getView<LottieAnimationView>(R.id.lottie)
        if (item.checked) {
            tvCount.gone()
            // Reuses the CommonLottie from the tag, or wraps the view in a new one. The tag is
            // written after play so the next bind finds it.
            val commonLottie =
                if (lottieView.tag == null) CommonLottie(lottieView) else lottieView.tag as CommonLottie
            commonLottie.load("selfPracticeCountComplete.json")
                .setEndAction {
                    tvCount.visible()
                    lottieView.gone()
                }
                .play()
            lottieView.tag = commonLottie
        } else {
            // Unchecked rows stop any animation left from a checked bind and show the count. When
            // the tag holds no CommonLottie, visibility stays as it was.
            val commonLottie = lottieView.tag as? CommonLottie
            commonLottie?.let {
                it.stop()
                tvCount.visible()
            }
        }
    }
}
