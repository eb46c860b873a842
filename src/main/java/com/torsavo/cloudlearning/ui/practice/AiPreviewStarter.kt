/*
 * Runnable that gives the AI preview view a RectChecker over the activity's guideRect, with
 * GuideRectListener handling what the checker reports.
 */
package com.torsavo.cloudlearning.ui.practice

import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.weight.AIPreView
import unnamed.RectChecker

class AiPreviewStarter(val activity: PracticeDanceActivity) : Runnable {
    override fun run() {
        activity.findViewById<AIPreView>(R.id.aiPreView).setRectChecker(
            RectChecker(0, activity.guideRect),
            GuideRectListener(this)
        )
    }
}
