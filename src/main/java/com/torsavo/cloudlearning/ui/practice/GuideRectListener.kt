/*
 * Reacts to what the guide rect checker reports. On a match it stops the guide animation and the
 * timeout, marks the rect selected, and plays a success tip that moves the activity into its ready
 * phase once the tip finishes.
 */
package com.torsavo.cloudlearning.ui.practice

import androidx.appcompat.widget.AppCompatImageView
import com.torsavo.cloudlearning.R
import unnamed.gone

class GuideRectListener(private val starter: AiPreviewStarter) : (Int, Boolean) -> Unit {
    override fun invoke(status: Int, isShow: Boolean) {
        val activity = starter.activity
        // Only status 0 together with isShow true counts as a match; every other pair is ignored.
        if (status == 0 && isShow) {
            activity.guideLottie.setEndAction(null).stop()
            // The ?. skips the cancel when no timeout job exists.
            activity.guideTimeoutJob?.cancel()
            activity.findViewById<AppCompatImageView>(R.id.ivGuideRect).setImageResource(R.drawable.ic_guide_rect_selected)
            activity.tipAudioPlayer.onComplete {
                activity.findViewById<AppCompatImageView>(R.id.ivGuideRect).gone()
                activity.findViewById<AppCompatImageView>(R.id.ivGuideRect).setImageResource(R.drawable.ic_guide_rect)
                activity.startReadyPhase()
                // Removes this handler so that later tips on the shared player do not start the
                // ready phase again.
                activity.tipAudioPlayer.onComplete(null)
            }.play(R.raw.tip_guide_rect_success)
        }
    }
}
