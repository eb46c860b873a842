/*
 * Shows a full-screen completion dialog that plays two Lottie animations loaded from assets, and
 * plays a finish sound as soon as its view is set up. Its only button reports result 0 to
 * dialogListener and leaves closing the dialog to the listener.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.airbnb.lottie.LottieAnimationView
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer

class StretchFinishDialog : BaseDialogFragment<String>() {
    override fun getLayoutId(): Int = R.layout.dialog_stretch_finish

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The background and pose animations use separate views, each with its own image folder
        // and JSON file under the same asset directory.
        CommonLottie(requireView().findViewById<LottieAnimationView>(R.id.lottieBg))
            .observe(this)
            .setImageAssetsFolder("stretchBg/images/")
            .load("stretchBg/data.json")
            .play()

        CommonLottie(requireView().findViewById<LottieAnimationView>(R.id.lottiePose))
            .observe(this)
            .setImageAssetsFolder("stretchPose/images/")
            .load("stretchPose/data.json")
            .play()

        // The dialog does not dismiss itself here, so if no listener is set, tapping back does
        // nothing.
        requireView().findViewById<TextView>(R.id.tvBack).setDebouncedClick {
            dialogListener?.onResult(0, "")
        }

        // This plays on every initViews call, so the sound repeats if the view is recreated.
        CommonAudioPlayer.instance.play(R.raw.stretch_finish)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog fills the screen. Outside taps are disabled below, while the back key keeps
        // its default cancel behaviour because setCancelable is not called.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //dialog宽度设置为占满全屏
        dialog?.window?.setGravity(Gravity.CENTER)
        //设置dialog居中
        dialog?.setCanceledOnTouchOutside(false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //dialog主题
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreenTheme)
    }
}
