/*
 * Handles the in-practice dialog by button index. Every branch calls onStrat on the player when
 * one exists and then dismisses the dialog.
 */
package com.torsavo.cloudlearning.ui.practice

import androidx.fragment.app.DialogFragment

class PracticeDialogHandler(private val controlHandler: PracticeDanceActivity.ControlHandler) : (DialogFragment, Int, String?) -> Unit {
    override fun invoke(d: DialogFragment, i: Int, s: String?) {
        when (i) {
            // Index 0 also triggers onSkipClicked.
            0 -> {
                controlHandler.activity.player?.onStrat()
                controlHandler.activity.onSkipClicked()
                d.dismiss()
            }
            // Index 1 tracks the end click before exitPractice runs, so the event is recorded
            // before the practice is left.
            1 -> {
                controlHandler.activity.player?.onStrat()
                controlHandler.activity.trackEndClicked()
                controlHandler.exitPractice()
                d.dismiss()
            }
            else -> {
                controlHandler.activity.player?.onStrat()
                d.dismiss()
            }
        }
    }
}
