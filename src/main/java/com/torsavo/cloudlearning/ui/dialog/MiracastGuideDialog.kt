/*
 * A full-screen screen-casting guide with a toolbar, a Lottie animation from the miracastGuideUp
 * assets and two buttons. Results go to dialogListener as codes: 0 for play, 1 for skip and 2 for
 * the toolbar back button. Skip and back dismiss the dialog, while play leaves it open.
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
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.airbnb.lottie.LottieAnimationView

/**
 * @Description 投屏引导页dialog
 */
class MiracastGuideDialog : BaseDialogFragment<String>() {

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<CToolbar>(R.id.toolbar).setTitle("投屏到电视")
            .applyStatusBarPadding()
            .setBackIcon(R.drawable.ic_back_white)
            .setBackClick(ToolbarBackClickHandler())
        requireView().findViewById<TextView>(R.id.tvPlay).setDebouncedClick(click = PlayClickHandler())
        // Only skip passes a soundRes, the confirm click sound, to setDebouncedClick.
        requireView().findViewById<TextView>(R.id.tvSkip)
            .setDebouncedClick(soundRes = R.raw.sound_click_confirm, click = SkipClickHandler())

        val lav1 = requireView().findViewById<LottieAnimationView>(R.id.lottieView)
        CommonLottie(lav1).observe(this).setImageAssetsFolder("miracastGuideUp/images/")
            .load("miracastGuideUp/data.json").play()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A match-parent size together with the DialogFullScreenTheme set in onCreate makes the
        // guide cover the whole screen, and touches outside cannot cancel it.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullScreenTheme)
    }

    private inner class ToolbarBackClickHandler : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onItemClicked(p1)
        }

        fun onItemClicked(view: View) {
            // Back reports 2 before dismissing, which differs from skip's 1, so the listener can
            // tell the two exits apart.
            dialogListener?.onResult(2, "")

            dismiss()
        }
    }

    private inner class PlayClickHandler : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onItemClicked(p1)
        }

        fun onItemClicked(view: View) {
            // Reports 0 without dismissing, so the guide stays visible after play is tapped.
            dialogListener?.onResult(0, "")
        }
    }

    private inner class SkipClickHandler : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onItemClicked(p1)
        }

        fun onItemClicked(view: View) {
            dialogListener?.onResult(1, "")

            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_miracast_guide
    }
}
