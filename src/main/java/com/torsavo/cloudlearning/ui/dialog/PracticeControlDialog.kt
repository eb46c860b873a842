/*
 * Shows a full-screen, frameless, centered set of practice controls and reports the user's choice
 * through dialogListener's onResult, using code 0 for skip, 1 for stop and 2 for play, each with
 * an empty string payload. The integer argument "ControlDialogType", read in initViews, decides
 * which buttons are hidden and whether a tap on the root view closes the dialog. initViews must
 * set controlType before bindButtons runs, because the visibility switch and the stop handler both
 * read it. Outside type 2, stop opens a nested TipDialog, and only that dialog's result 0 is
 * passed on as a stop.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import kotlinx.android.synthetic.main.dialog_practice_control.*
import unnamed.gone
import unnamed.visible

class PracticeControlDialog : BaseDialogFragment<String>() {

    companion object {}

    override fun getLayoutId(): Int =
        R.layout.dialog_practice_control

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommonDialogFragmentTheme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Touches outside the window don't cancel the dialog, so it closes through dismiss calls.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun initViews(view: View, bundle: Bundle?) {
        // Missing arguments fall back to type 0, which hides tvPlay.
        controlType = arguments?.getInt("ControlDialogType") ?: 0
        bindButtons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Set once in initViews and read again by the stop handler each time it is clicked.
     */
    private var controlType = 0

    private fun bindButtons() {
        // An unmatched type changes no visibility, but all three click handlers below are still
        // bound.
        when (controlType) {
            0 -> {
                tvPlay.gone()
            }
            1 -> {
                tvPlay.visible()
            }
            2 -> {
                tvPlay.gone()
                // Only type 2 lets a root tap close the dialog, and that close reports no result.
                clRoot.setOnClickListener {
                    this.dismiss()
                }
            }
            3 -> {
                // Type 3 hides only skip, so tvPlay keeps whatever visibility the layout gives it.
                tvSkip.gone()
            }
        }

        tvSkip.setDebouncedClick {
            dialogListener?.onResult(0, "")
        }

        tvStop.setDebouncedClick {
            // Type 2 reports the stop directly; other types ask for confirmation first
            if (controlType == 2) {
                dialogListener?.onResult(1, "")
            } else {
                showStopTip()
            }
        }

        tvPlay.setDebouncedClick {
            dialogListener?.onResult(2, "")
        }
    }

    private fun showStopTip() {
        // The tip dialog is made non-cancelable through its arguments and is shown in
        // childFragmentManager as a child of this dialog.
        TipDialog().apply {
            arguments = bundleOf(
                "left" to "结束练习",
                "right" to "再练一会儿",
                "hideLeft" to false,
                "cancelable" to false,
                "title" to "再坚持一下吧？",
                "msg" to "中途退出练习，不会记录练习数据",
            )
        }.onDialogResult { _, result, _ ->
            if (result == 0) {
                // Result 0 confirms the stop; any other result reports nothing.
                dialogListener?.onResult(1, "")
            }
        }.show(childFragmentManager, "TipDialog")
    }
}
