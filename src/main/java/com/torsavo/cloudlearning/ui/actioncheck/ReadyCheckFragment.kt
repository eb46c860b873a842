/*
 * Shows a ready-check screen that plays a Lottie animation and a voice prompt once its view is
 * built, and acts as a ResultListener for pose checks. START and CHANGE results pass the detected
 * action to the hosting ActionCheckActivity, and STOP asks it to stop the guide. Both calls cast
 * the host, so this fragment must be attached to an ActionCheckActivity.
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
import kotlinx.android.synthetic.main.frag_ready_check.*
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.PoseAction
import unnamed.ResultListener
import unnamed.ActionCheckEngine

class ReadyCheckFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), ResultListener {

    /**
     * Lazy because lottiePoseView and viewLifecycleOwner only exist after the view is created, so
     * first use must come from initView or later.
     */
    private val lottie by lazy {
        CommonLottie(lottiePoseView)
            .observe(viewLifecycleOwner)
            .setImageAssetsFolder("actionReady/images/")
            .load(PATH)
    }

    /**
     * Null when the fragment was built without arguments or without a "data" entry.
     */
    private val actionVo by lazy {
        arguments?.getParcelable<ActionCheckVo>("data")
    }

    companion object {
        fun newInstance(actionCheckVo: ActionCheckVo): ReadyCheckFragment {
            return ReadyCheckFragment().apply {
                // The key "data" must match the one read in actionVo.
                arguments = bundleOf("data" to actionCheckVo)
            }
        }

        private const val PATH = "actionReady/data.json"
    }

    override fun getLayoutId() = R.layout.frag_ready_check


    override fun initView(savedInstanceState: Bundle?) {
        // Touching the lazy property makes the arguments get read here.
        actionVo
        lottie.play()
        // 语音播报
        CommonAudioPlayer().bindLifecycle(viewLifecycleOwner).play(R.raw.audio_check_ready)
    }

    override fun onResult(action: PoseAction, state: ActionCheckEngine.State) {
        when (state) {
            ActionCheckEngine.State.START -> {
                val message = "initView: 开始倒计时======$action"
                // lifecycleScope runs on the main thread, so the activity is called on the UI
                // thread even if results arrive elsewhere.
                lifecycleScope.launch {
                    forwardToActivity(action)
                }

            }

            ActionCheckEngine.State.CHANGE -> {
                val message = "initView: 重新开始新的姿势倒计时======$action"
                lifecycleScope.launch {
                    forwardToActivity(action)
                }
            }

            ActionCheckEngine.State.STOP -> {
                val message = "initView: 停止倒计时======$action"
                lifecycleScope.launch {
                    (activity as ActionCheckActivity).stopGuide()
                }
            }

            else -> {
                val message = "initView: 未检测到======$action"
            }
        }
    }

    private fun forwardToActivity(action: PoseAction) {
        (activity as ActionCheckActivity).onActionSelected(action)
    }

}
