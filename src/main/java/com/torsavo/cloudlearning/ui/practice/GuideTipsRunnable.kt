/*
 * Starts the high-five step. It sets highFiveActive, hides the text tip, plays an intro audio that
 * chains into a stage tip, and plays both hand animations, each hiding its own view when it ends.
 */
package com.torsavo.cloudlearning.ui.practice

import android.widget.TextView
import com.torsavo.cloudlearning.R
import unnamed.gone

class GuideTipsRunnable(val activity: PracticeDanceActivity) : Runnable {
    override fun run() {
        activity.highFiveActive.set(true)
        activity.findViewById<TextView>(R.id.guide_tips_tv).gone()
        // Stages 4 and 6 get their own tip, while stage 5, for example, falls back to the generic
        // one.
        val message = when (activity.practiceStage) {
            4 -> R.raw.tip_high_five_level4
            6 -> R.raw.tip_high_five_level6
            else -> R.raw.tip_high_five
        }
        activity.tipAudioPlayer.onComplete(ShowTipAction(this, message)).play(R.raw.tip_high_five_intro)
        activity.highFiveRightLottie.setProgressRange(0f, 1f).setEndAction(HideRightViewAction(this)).play()
        activity.highFiveLeftLottie.setProgressRange(0f, 1f).setEndAction(HideLeftViewAction(this)).play()
    }
}
