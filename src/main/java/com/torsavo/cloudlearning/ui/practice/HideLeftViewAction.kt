/*
 * End action of the left hand animation: it hides that view and plays the success animation from
 * the highFiveSuccess assets.
 */
package com.torsavo.cloudlearning.ui.practice

import com.torsavo.cloudlearning.R
import com.airbnb.lottie.LottieAnimationView
import unnamed.gone

class HideLeftViewAction(private val guide: GuideTipsRunnable) : () -> Unit {
    override fun invoke() {
        guide.activity.run {
            findViewById<LottieAnimationView>(R.id.highFiveLeftView).gone()
            highFiveStatusLottie.setImageAssetsFolder("highFiveSuccess/images/").load("highFiveSuccess/data.json").play()
            // With todayPracticeTimes at 2, the score animation, the 10 integral and the sound all
            // run; at 3 or more they are skipped.
            if (todayPracticeTimes >= 3) return@run
            highFiveScoreLottie.setEndAction {
                findViewById<LottieAnimationView>(R.id.highFiveScoreView).gone()
            }.play()
            addIntegral(10)
            effectAudioPlayer.play(R.raw.high_five_success)
        }
    }
}
