/*
 * Shows the dialog_clock_in_lock_tip_2 layout in a centred, content-sized window, displaying an
 * attempt count out of 3 from the "count" argument. Confirm sends code 1 with an empty string to
 * dialogListener and then closes.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick

class ClockInLockTipDialog2 : BaseDialogFragment<String>() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_clock_in_lock_tip_2
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The count falls back to 0 when there is no Bundle. A Bundle without the key also yields
        // 0.
        val countInt = arguments?.getInt("count") ?: 0

        val tvCount = requireView().findViewById<TextView>(R.id.tvCount)
        // coerceAtMost only caps the upper end, so 7 becomes "3/3" while 2 stays "2/3".
        tvCount.text = "${countInt.coerceAtMost(3)}/3"
        val tvConfirm = requireView().findViewById<TextView>(R.id.tvConfirm)
        tvConfirm.setDebouncedClick(
            click = {
                dialogListener?.onResult(1, "")
                dismiss()
            }
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            // The window shrinks to its content once the dialog exists.
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is created, which setStyle requires.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ActionDialog_AgeIconic_FullScreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
