package com.torsavo.cloudlearning.ui.practice

import android.widget.TextView
import com.torsavo.cloudlearning.R
import unnamed.gone

class GuideTipsRunnable(val activity: PracticeDanceActivity) : Runnable {
    override fun run() {
        // Marks the high-five step active before any animation starts.
        activity.highFiveActive.set(true)
        activity.findViewById<TextView>(R.id.guide_tips_tv).gone()
        // Levels 4 and 6 get their own tip; all other levels share one.
        val message = when (activity.practiceStage) {
            4 -> 2131886117
            6 -> 2131886118
            else -> 2131886116
        }
        // The tip plays only after this pose clip completes, chaining two clips.
        activity.tipAudioPlayer.onComplete(ShowTipAction(this, message)).play(2131886119)
        activity.highFiveRightLottie.setProgressRange(0f, 1f).setEndAction(HideRightViewAction(this)).play()
        activity.highFiveLeftLottie.setProgressRange(0f, 1f).setEndAction(HideLeftViewAction(this)).play()
    }
}
