/*
 * Plays the stage tip res; when it finishes, the callback removes its own completion handler and
 * reports onHighFiveDone(0).
 */
package com.torsavo.cloudlearning.ui.practice

class ShowTipAction(private val guide: GuideTipsRunnable, private val res: Int) : () -> Unit {
    override fun invoke() {
        guide.activity.tipAudioPlayer.onComplete {
            guide.activity.tipAudioPlayer.onComplete(null)
            guide.activity.onHighFiveDone(0)
        }.play(res)
    }
}
