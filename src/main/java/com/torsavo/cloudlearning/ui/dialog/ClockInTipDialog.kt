/*
 * Shows a centred tip with cancel and confirm buttons. Each button plays the click sound, reports
 * result code 0 or 1 with an empty string to dialogListener, and dismisses the dialog. When the
 * view is set up, the dialog also starts a Lottie animation from the asset "clock_in_tip.json" and
 * plays a warning sound, both bound to the view's lifecycle owner. Style is set in onCreate and
 * window size in onActivityCreated.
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
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.airbnb.lottie.LottieAnimationView

class ClockInTipDialog : BaseDialogFragment<String>() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_clock_in_tip
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val tvCancel = requireView().findViewById<TextView>(R.id.tvCancel)
        // Cancel reports 0 and confirm reports 1, so the listener can tell the two choices apart.
        // Both report first and then close.
        tvCancel.setDebouncedClick(
            // raw audio resource played on click
            soundRes = R.raw.sound_click,
            click = {
                dialogListener?.onResult(0, "")
                dismiss()
            }
        )

        val tvConfirm = requireView().findViewById<TextView>(R.id.tvConfirm)
        tvConfirm.setDebouncedClick(
            soundRes = R.raw.sound_click,
            click = {
                dialogListener?.onResult(1, "")
                dismiss()
            }
        )

        // The animation observes viewLifecycleOwner, which exists only while the view does, so
        // this setup belongs in initViews after the view is created.
        val ltTip = CommonLottie(requireView().findViewById<LottieAnimationView>(R.id.lvTop))
        ltTip.observe(viewLifecycleOwner)
            .load("clock_in_tip.json")
            .play()

        // A new player is made on each view setup, so the warning plays again if the view is
        // recreated.
        CommonAudioPlayer().bindLifecycle(viewLifecycleOwner).play(R.raw.clock_in_warn)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            // Sizes the window to its content once the dialog exists.
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede dialog creation for the frameless full-screen style to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ActionDialog_AgeIconic_FullScreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
