/*
 * End action of the right hand animation; it only hides that view, and HideLeftViewAction plays
 * the success effects.
 */
package com.torsavo.cloudlearning.ui.practice

import com.torsavo.cloudlearning.R
import com.airbnb.lottie.LottieAnimationView
import unnamed.gone

class HideRightViewAction(private val guide: GuideTipsRunnable) : () -> Unit {
    override fun invoke() {
        guide.activity.findViewById<LottieAnimationView>(R.id.highFiveRightView).gone()
    }
}
