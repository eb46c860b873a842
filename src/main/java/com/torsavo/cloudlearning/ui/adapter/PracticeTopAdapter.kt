/*
 * Binds the practice leaderboard rows. Each row gets a medal or rank number by adapter position, a
 * name, minutes and an avatar, and the signed-in student's text is shown in the highlight colour.
 * The top three positions go through playMedalAnimation, which keeps one animation view per
 * student id in lottieViews. stopAllAnimations cancels those animations and empties the map.
 * convert does not register the view itself, so the map holds the view passed at the first
 * top-three bind of each student.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.PracticesTimeBoardVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ColorResources
import unnamed.ImageLoader
import unnamed.SessionStore
import unnamed.invisible
import unnamed.visible

class PracticeTopAdapter :
    BaseQuickAdapter<PracticesTimeBoardVo, BaseViewHolder>(R.layout.item_practice_top) {

    /**
     * Maps a student id to the first animation view played for that student since the last
     * stopAllAnimations.
     */
    @JvmField
    val lottieViews = mutableMapOf<String, LottieAnimationView>()

    override fun convert(holder: BaseViewHolder, item: PracticesTimeBoardVo) {
        val lottieView = holder.getView<LottieAnimationView>(R.id.iv_top3)
        // The shown rank is the absolute adapter position plus one, so the order of the data list
        // decides the ranking.
        val position = holder.absoluteAdapterPosition

        // Positions 0, 1 and 2 get medal_1 to medal_3, hide the number and start the medal
        // animation. The !! throws for a top-three item without a student id.
        when (position) {
            0 -> {
                holder.setImageResource(R.id.iv_medal, R.drawable.medal_1)
                    .setVisible(R.id.iv_medal, true)
                    .setVisible(R.id.tv_order, false)
                playMedalAnimation(lottieView, item.studentId!!)
            }

            1 -> {
                holder.setImageResource(R.id.iv_medal, R.drawable.medal_2)
                    .setVisible(R.id.iv_medal, true)
                    .setVisible(R.id.tv_order, false)
                playMedalAnimation(lottieView, item.studentId!!)
            }

            2 -> {
                holder.setImageResource(R.id.iv_medal, R.drawable.medal_3)
                    .setVisible(R.id.iv_medal, true)
                    .setVisible(R.id.tv_order, false)
                playMedalAnimation(lottieView, item.studentId!!)
            }

            else -> {
                // A recycled holder may carry a running medal animation, so it is cancelled and
                // hidden. Position 3 then shows 4.
                lottieView.cancelAnimation()
                lottieView.invisible()
                holder.setVisible(R.id.iv_medal, false)
                    .setVisible(R.id.tv_order, true)
                    .setText(R.id.tv_order, (position + 1).toString())
            }
        }


        // When there is no signed-in user, the ids match only if the item id is also null.
        // Otherwise the row takes the normal colour.
        val userInfo = SessionStore.getUserInfo()
        val isCurrent = userInfo?.studentId == item.studentId
        // seconds to whole minutes, rounded half up
        val minutes = "${(item.duration / 60.0f + 0.5).toInt()}分钟"
        // Both branches set the same name and minutes and differ only in colour. For example, 150
        // seconds gives 2.5 + 0.5 = 3.0, so the text is 3 followed by the minute suffix.
        if (isCurrent) {
            holder.setText(R.id.tv_name, item.name)
                .setTextColor(R.id.tv_name, ColorResources.getColor( R.color.text_highlight))
                .setText(R.id.tv_minute, minutes)
                .setTextColor(R.id.tv_minute, ColorResources.getColor( R.color.text_highlight))

        } else {
            holder.setText(R.id.tv_name, item.name)
                .setTextColor(R.id.tv_name, ColorResources.getColor( R.color.line_color))
                .setText(R.id.tv_minute, minutes)
                .setTextColor(R.id.tv_minute, ColorResources.getColor( R.color.line_color))
        }

        ImageLoader.load(
            holder.itemView.context,
            holder.getView<ImageView>(R.id.iv_head), item.headUrl,
            R.drawable.default_avatar, R.drawable.default_avatar
        )

    }

    /**
     * Shows the view and loads the medal animation from assets. The first call for a student id
     * stores the passed view and plays it. Later calls replay the stored view, not the passed one,
     * until stopAllAnimations clears the map.
     */
    fun playMedalAnimation(lottieView: LottieAnimationView, studentId: String) {
        lottieView.visible()
        if (!lottieViews.containsKey(studentId)) {
            lottieViews[studentId] = lottieView.apply {
                setImageAssetsFolder("medalEf/images/")
                setAnimation("medalEf/data.json")
                playAnimation()
            }
        } else {
            lottieViews[studentId]?.apply {
                setImageAssetsFolder("medalEf/images/")
                setAnimation("medalEf/data.json")
                playAnimation()
            }
        }
    }

    /**
     * Cancels each stored animation, then clears the map, so the next top-three bind stores its
     * view anew.
     */
    fun stopAllAnimations() {
        lottieViews.values.forEach {
            it.cancelAnimation()
        }
        lottieViews.clear()
    }
}
