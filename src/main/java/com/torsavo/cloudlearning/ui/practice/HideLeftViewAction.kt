package com.torsavo.cloudlearning.ui.practice

import com.torsavo.cloudlearning.R
import com.airbnb.lottie.LottieAnimationView
import unnamed.be1

class HideLeftViewAction(private val guide: GuideTipsRunnable) : () -> Unit {
    override fun invoke() {
        guide.activity.run {
            be1.a(findViewById<LottieAnimationView>(R.id.highFiveLeftView))
            highFiveSuccessLottie.setImageAssetsFolder("highFiveSuccess/images/").load("highFiveSuccess/data.json").play()
            // From stage 3 on, the success animation still plays but no score animation, points or
            // sound follow.
            if (integralStage >= 3) return@run
            highFiveScoreLottie.setEndAction {
                be1.a(findViewById<LottieAnimationView>(R.id.highFiveScoreView))
            }.play()
            // Each completed high-five below stage 3 adds 10 points.
            addIntegral(10)
            effectPlayer.play(2131886122)
        }
    }
}
