/*
 * Shows a full-screen, frameless dialog that the back key and outside touches cannot close. The
 * tvReRecord button reports result code 0 with an empty string to dialogListener and does not call
 * dismiss here. Style is set in onCreate, before the dialog exists, and the window is sized in
 * onActivityCreated, after it exists.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick

class ClockInControlDialog : BaseDialogFragment<String>() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_clock_in_control
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Returning true for KEYCODE_BACK consumes that key, so the dialog is never cancelled by
        // back. Other keys return false and get normal handling.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        requireView().findViewById<TextView>(R.id.tvReRecord).setDebouncedClick {
            dialogListener?.onResult(0, "")
        }
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setDebouncedClick {
            // swallow clicks on the root
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setting MATCH_PARENT on both axes makes the window cover the screen. The window is only
        // available once the dialog has been created.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle affects only dialogs created after the call, so it has to run in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ActionDialog_AgeIconic)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
