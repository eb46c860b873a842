/*
 * Binds the ranking rows shown when a practice finishes. Each row gets a rounded minute total, a
 * name and an avatar. Rows not of type 1 also get a medal or rank number and a background that
 * marks the signed-in student. For the top three adapter positions, the animation view is
 * registered in lottieViews under the student id, and playMedalAnimation plays a shared medal
 * animation on it. stopAllAnimations cancels every registered animation and empties the map. The
 * shown rank is the adapter position, so the order of the data list decides the ranks.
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

/**
 * Rows of the finish-screen ranking, each with its name, minutes and avatar. Rows with type 1 hide
 * the rank block and get the normal background. Every other row shows a medal or a rank number.
 */
class PracticeFinishRankAdapter :
    BaseQuickAdapter<PracticesTimeBoardVo, BaseViewHolder>(R.layout.item_practice_finish_rank) {

    /**
     * Maps a student id to the animation view last bound for that student. convert and
     * playMedalAnimation fill it, and only stopAllAnimations empties it.
     */
    @JvmField
    val lottieViews = mutableMapOf<String, LottieAnimationView>()

    /**
     * Rounding example: a duration of 90 gives 1.5 + 0.5 = 2.0, so 2. A duration of 89 gives about
     * 1.98, so 1.
     */
    override fun convert(holder: BaseViewHolder, item: PracticesTimeBoardVo) {
        // seconds to whole minutes, rounded half up
        val minutes = (item.duration / 60.0f + 0.5).toInt().toString()
        // Every row kind sets the name, minutes and avatar, so a recycled holder shows this row's data.
        holder.setText(R.id.tv_name, item.name).setText(R.id.tv_minute, minutes)
        // Type 1 rows set no text colours and start no animation. Only the shared name, minutes
        // and avatar apply to them.
        if (item.type == 1) {
            holder.setGone(R.id.view, true)
                .setBackgroundResource(R.id.item, R.drawable.bg_normal_practice)
        } else {
            holder.setGone(R.id.view, false)
            val ivTop3 = holder.getView<LottieAnimationView>(R.id.iv_top3)
            // The rank comes from the holder's absolute position, so position 0 is first place.
            val position = holder.absoluteAdapterPosition
            // The view is registered before playMedalAnimation, so that call always finds the key
            // and replays on this same view. The !! throws if a ranked row has no student id.
            lottieViews[item.studentId!!] = ivTop3

            // Positions 0 to 2 differ only in the medal drawable. Each hides the number and plays
            // the medal animation.
            when (position) {
                0 -> {
                    holder.setImageResource(R.id.iv_medal, R.drawable.medal_1)
                        .setVisible(R.id.iv_medal, true)
                        .setVisible(R.id.tv_order, false)
                    playMedalAnimation(ivTop3, item.studentId!!)
                }

                1 -> {
                    holder.setImageResource(R.id.iv_medal, R.drawable.medal_2)
                        .setVisible(R.id.iv_medal, true)
                        .setVisible(R.id.tv_order, false)
                    playMedalAnimation(ivTop3, item.studentId!!)
                }

                2 -> {
                    holder.setImageResource(R.id.iv_medal, R.drawable.medal_3)
                        .setVisible(R.id.iv_medal, true)
                        .setVisible(R.id.tv_order, false)
                    playMedalAnimation(ivTop3, item.studentId!!)
                }

                else -> {
                    // A recycled holder may still run a medal animation from a top-three row, so
                    // it is cancelled and hidden before the number shows. For example, position 5
                    // shows 6.
                    ivTop3.cancelAnimation()
                    ivTop3.invisible()
                    holder.setVisible(R.id.iv_medal, false)
                        .setVisible(R.id.tv_order, true)
                        .setText(R.id.tv_order, (position + 1).toString())
                }
            }

            // item.studentId was already asserted non-null, so when there is no signed-in user
            // nothing matches and the row gets the normal background.
            val userInfo = SessionStore.getUserInfo()
            val isCurrentUser = userInfo?.studentId == item.studentId

            if (isCurrentUser) {
                holder.setBackgroundResource(R.id.item, R.drawable.bg_self_practice)
                    .setTextColor(
                        R.id.tv_name, ColorResources.getColor(R.color.white
                    ))
                    .setTextColor(
                        R.id.tv_minute, ColorResources.getColor(R.color.white
                    ))
                    .setTextColor(
                        R.id.tv_minute_tag, ColorResources.getColor(R.color.white
                    ))
            } else {
                holder.setBackgroundResource(R.id.item, R.drawable.bg_normal_practice)
                    .setTextColor(
                        R.id.tv_name, ColorResources.getColor(R.color.white
                    ))
                    .setTextColor(
                        R.id.tv_minute, ColorResources.getColor(R.color.white
                    ))
                    .setTextColor(
                        R.id.tv_minute_tag, ColorResources.getColor(R.color.white
                    ))
            }
        }

        // The avatar loads for every row type, with the default avatar passed for both fallback
        // slots.
        ImageLoader.load(
            holder.itemView.context,
            holder.getView<ImageView>(R.id.iv_head), item.headUrl,
            R.drawable.default_avatar, R.drawable.default_avatar
        )
    }

    /**
     * Makes the view visible, points it at the medal assets folder and animation file, and starts
     * playback. A new student id stores the passed view first. A known id replays the view stored
     * under that id.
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
     * Cancels every registered animation and empties the map, so later binds register their views
     * afresh.
     */
    fun stopAllAnimations() {
        lottieViews.values.forEach {
            it.cancelAnimation()
        }
        lottieViews.clear()
    }
}
