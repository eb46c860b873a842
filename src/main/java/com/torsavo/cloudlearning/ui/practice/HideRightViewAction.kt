package com.torsavo.cloudlearning.ui.practice

import com.torsavo.cloudlearning.R
import com.airbnb.lottie.LottieAnimationView
import unnamed.be1

class HideRightViewAction(private val guide: GuideTipsRunnable) : () -> Unit {
    override fun invoke() {
        // Hides the right high-five view once its animation ends.
        be1.a(guide.activity.findViewById<LottieAnimationView>(R.id.highFiveRightView))
    }
}
