/*
 * Shows two choice labels with a Lottie animation on each side and receives pose results through
 * ResultListener. On START or CHANGE it stops and hides both animations and restarts the hint
 * audio. It then plays the left animation for CANCEL or the right one for CONFIRM, and when that
 * animation ends it hands the action to the host activity. STOP only halts the animations and
 * audio. newInstance stores the launch data under the same "data" key that actionVo reads.
 */
package com.torsavo.cloudlearning.ui.actioncheck

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.data.model.bean.ActionCheckVo
import kotlinx.android.synthetic.main.fragment_double_action_check.*
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ActionCheckEngine
import unnamed.PoseAction
import unnamed.ResultListener
import unnamed.gone

class DoubleActionCheckFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), ResultListener {

    /**
     * This is null when the fragment is built without newInstance, and then the labels keep their
     * layout text.
     */
    private val actionVo by lazy {
        arguments?.getParcelable<ActionCheckVo>("data")
    }

    /**
     * Both animations are built on first use, which needs the view to exist, and they are tied to
     * viewLifecycleOwner; they load the same assets.
     */
    private val leftLottie by lazy {
        CommonLottie(lottieActionLeft).observe(viewLifecycleOwner)
            .setImageAssetsFolder("actionChecking/images/")
            .load("actionChecking/data.json")
    }

    private val rightLottie by lazy {
        CommonLottie(lottieActionRight).observe(viewLifecycleOwner)
            .setImageAssetsFolder("actionChecking/images/")
            .load("actionChecking/data.json")
    }

    /**
     * 处理结果
     */
    private fun  handleAction(action: PoseAction) {
        // Both sides are reset first, so when a CHANGE switches sides the earlier animation does
        // not keep running.
        leftLottie.stop()
        lottieActionLeft.gone()

        rightLottie.stop()
        lottieActionRight.gone()


        // Playback is stopped before the hint is played, so the hint restarts rather than
        // overlapping itself.
        CommonAudioPlayer.instance.stopPlayback()
        CommonAudioPlayer.instance.play(R.string.audio_actionCheckHint)


        // For any action other than CANCEL or CONFIRM, nothing plays after the reset.
        if(action == PoseAction.CANCEL) {
            leftLottie.setEndAction {
                (activity as ActionCheckActivity).onActionSelected(action)
            }.play()

        } else if(action == PoseAction.CONFIRM) {
            rightLottie.setEndAction {
                (activity as ActionCheckActivity).onActionSelected(action)
            }.play()
        }
    }

    override fun onResult(action: PoseAction, state: ActionCheckEngine.State) {
        when(state) {
            ActionCheckEngine.State.START -> {
                "initView: 开始倒计时======$action"
                // Work goes onto lifecycleScope, which runs it on the main thread and cancels it
                // once the fragment's lifecycle is destroyed.
                lifecycleScope.launch {
                    handleAction(action)
                }
            }
            ActionCheckEngine.State.CHANGE -> {
                "initView: 重新开始新的姿势倒计时======$action"
                lifecycleScope.launch {
                    handleAction(action)
                }
            }
            ActionCheckEngine.State.STOP -> {
                "initView: 停止倒计时======$action"
                // The views hidden by the last handleAction stay hidden.
                lifecycleScope.launch {
                    leftLottie.stop()
                    rightLottie.stop()

                    CommonAudioPlayer.instance.stopPlayback()
                }
            }
            else -> {
                "initView: 未检测到======$action"
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_double_action_check

    override fun initView(savedInstanceState: Bundle?) {
        actionVo?.let {
            tv_actionLeft.text = it.leftDes
            tv_actionRight.text = it.rightDes
        }

        // This uses a new player bound to the view lifecycle rather than the shared instance used
        // for the hint.
        CommonAudioPlayer().bindLifecycle(viewLifecycleOwner).play(R.string.audio_readyAction)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The key here must match the "data" key read by actionVo.
         */
        fun newInstance(actionCheckVo: ActionCheckVo): DoubleActionCheckFragment {
            val fragment = DoubleActionCheckFragment()
            val bundle = bundleOf(
                "data" to actionCheckVo
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
