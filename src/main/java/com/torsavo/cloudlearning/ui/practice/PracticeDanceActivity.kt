package com.torsavo.cloudlearning.ui.practice

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.torsavo.ai.FrameCell
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.airbnb.lottie.LottieAnimationView
import unnamed.Grade
import unnamed.Logger
import unnamed.dp

/**
 * Runnable that shows the result of one scored cell: a score animation, a hint, and the tally in
 * comparatorResult for its grade.
 */
inner class ShowScoreTask(private val cell: FrameCell) : Runnable {
        override fun run() {
            val similarity = cell.averageScore
            val evaluation = cell.grade
            val rawScore = cell.score.toFloat()
            Logger.info("similarity: $similarity    evaluation: $evaluation")

            val lottieView = LottieAnimationView(this@PracticeDanceActivity)
            lottieView.layoutParams = FrameLayout.LayoutParams(240f.dp, 240f.dp, Gravity.CENTER)
            findViewById<FrameLayout>(R.id.lottieContainer).addView(lottieView)
            val lottie = CommonLottie(lottieView)

            // default hint, kept for NICE and GOOD
            var hintResId = 2131886110

            when (evaluation) {
                Grade.PERFECT -> {
                    hintResId = R.string.hint_ai_perfect
                    findViewById<TextView>(R.id.currentScoreTv)?.text = similarity.toString()
                    lottie.setImageAssetsFolder("perfect/images/")
                        .load("perfect/data.json")
                    comparatorResult.perfectCount++
                }

                Grade.GREAT -> {
                    hintResId = R.string.hint_ai_great
                    findViewById<TextView>(R.id.currentScoreTv)?.text = similarity.toString()
                    lottie.setImageAssetsFolder("great/images/")
                        .load("great/data.json")
                    comparatorResult.greatCount++
                }

                Grade.NICE -> {
                    findViewById<TextView>(R.id.currentScoreTv)?.text = similarity.toString()
                    lottie.setImageAssetsFolder("nice/images/")
                        .load("nice/data.json")
                    comparatorResult.niceCount++
                }

                Grade.GOOD -> {
                    findViewById<TextView>(R.id.currentScoreTv)?.text = similarity.toString()
                    lottie.setImageAssetsFolder("good/images/")
                        .load("good/data.json")
                    comparatorResult.goodCount++
                }

                else -> {
                    comparatorResult.missCount++
                    val basicItem = basicItems
                        .shuffled()
                        .random()
                    hintResId = basicItem.second
                    lottie.load(basicItem.first)
                }
            }

            // A type 1 cell while danceItems is under 3 overrides the grade's hint and animation
            // with the gold coin ones and adds one coin; the grade tally is already counted.
            if (danceItems < 3 && cell.type == 1) {
                hintResId = R.string.hint_ai_add_gold

                lottie.setImageAssetsFolder("practiceGoldCoin/images/")
                    .load("practiceGoldCoin/data.json")

                addGoldCoins(1)
            }

            // Zero is skipped so no hint is shown for an unset resource id.
            if (hintResId != 0) {
                landmarkTracker.showHint(hintResId)
            }

            // The normalized score is shown only after the animation ends; the view is then
            // removed and the animation released so each run leaves no view behind.
            lottie.setEndAction {
                showNormalizedScore(rawScore)
                findViewById<FrameLayout>(R.id.lottieContainer).removeView(lottie.animationView)
                lottie.onDestroy()
            }.play()
        }
    }
