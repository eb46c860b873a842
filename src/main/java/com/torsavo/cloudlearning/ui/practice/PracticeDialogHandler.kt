package com.torsavo.cloudlearning.ui.practice

import androidx.fragment.app.DialogFragment

class PracticeDialogHandler(private val controlHandler: PracticeDanceActivity.ControlHandler) : (DialogFragment, Int, String?) -> Unit {
    override fun invoke(d: DialogFragment, i: Int, s: String?) {
        when (i) {
            0 -> {
                // Every button resumes background music before acting, including the dismiss-only
                // branch.
                controlHandler.activity.bgmPlayer?.onStrat()
                controlHandler.activity.restartPractice()
                d.dismiss()
            }
            1 -> {
                controlHandler.activity.bgmPlayer?.onStrat()
                // Progress is saved before exit so the exit path sees the stored state.
                controlHandler.activity.saveProgress()
                controlHandler.exitPractice()
                d.dismiss()
            }
            else -> {
                controlHandler.activity.bgmPlayer?.onStrat()
                d.dismiss()
            }
        }
    }
}
