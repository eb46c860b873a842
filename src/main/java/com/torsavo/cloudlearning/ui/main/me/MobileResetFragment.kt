/*
 * Lets the user enter a new phone number, request a verification code for it and submit the
 * change. Clicks reach the request view model through ClickHandler, and its results come back as
 * LiveData handled by two observers registered in initListener. A successful code request stores
 * the returned key in the state view model and starts a 60-second countdown that disables the
 * button. A successful reset clears the session and sends the user to login. The reset request
 * combines the code, that key, the number and the validKey navigation argument.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.data.model.bean.CodeResponse
import com.torsavo.cloudlearning.databinding.FragmentMobileResetBinding
import com.torsavo.cloudlearning.viewmodel.request.RequestMobileViewModel
import com.torsavo.cloudlearning.viewmodel.state.MobileViewModel
import com.blankj.utilcode.util.ToastUtils
import unnamed.ResultState
import unnamed.SessionStore
import unnamed.NavHelper
import unnamed.parseState
import unnamed.showToast

class MobileResetFragment : BaseFragment<MobileViewModel, FragmentMobileResetBinding>() {
    private val viewModel: RequestMobileViewModel by viewModels()
    private val args: MobileResetFragmentArgs by navArgs()
    /**
     * Counts down 60000 ms in 1000 ms ticks. The timer is built lazily on first use, so
     * cancelCountDown touching it in onDestroy builds it if no code was ever requested.
     */
    private val countDownTimer by lazy { CodeCountDownTimer(60000, 1000) }

    override fun getLayoutId(): Int = R.layout.fragment_mobile_reset

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<com.torsavo.cloudlearning.app.weight.CToolbar>(R.id.toolbar).setTitle("输入新手机号").setBackClick{
            NavHelper.findNavController(this)?.let { NavHelper.navigateUp(it) }
        }

        mDatabind.viewModel = mViewModel
        mDatabind.clickProxy = ClickHandler()
        // Fills the tip text by substituting the masked current number from SessionStore into the
        // format resource.
        val msg = String.format(getString(R.string.mobile_reset_toast), SessionStore.getMaskedMobile())
        requireView().findViewById<TextView>(R.id.tipsTV).text = msg
    }

    override fun initListener() {
        // Both observers are bound to viewLifecycleOwner, so they stop with the view while the
        // countdown timer keeps running.
        viewModel.codeLiveData.observe(viewLifecycleOwner, CodeResultObserver())
        viewModel.resetMobileLiveData.observe(viewLifecycleOwner, ResetResultObserver())
    }

    override fun onRetry() {
        super.onRetry()
    }

    override fun onDestroy() {
        cancelCountDown()
        super.onDestroy()
    }

    inner class CodeResultObserver : Observer<ResultState<CodeResponse>> {
        override fun onChanged(resultState: ResultState<CodeResponse>) {
            // On success the key is kept in mViewModel.key for submitReset, and the button is
            // greyed, disabled and handed to the countdown. On error only a toast is shown.
            parseState(resultState, { codeResponse ->
                mViewModel.key.value = codeResponse.key
                requireView().findViewById<TextView>(R.id.getCodeTv).setTextColor(
                    resources.getColor(R.color.textGray))
                requireView().findViewById<TextView>(R.id.getCodeTv).isEnabled = false
                countDownTimer.start()
            }, { error ->
                showToast(error.errorMsg)
            })
        }
    }

    inner class ResetResultObserver : Observer<ResultState<Boolean?>> {
        override fun onChanged(resultState: ResultState<Boolean?>) {
            // The session data is cleared before the activity is finished and the login
            // destination is opened, so login starts without the old user's data.
            parseState(resultState, {
                ToastUtils.showShort("更换成功，请重新登录")
                SessionStore.clearUserData()
                requireActivity().finish()
                NavHelper.findNavController(this@MobileResetFragment)?.let { NavHelper.navigate(it, R.id.action_app_to_loginActivity) }
            }, { error ->
                showToast(error.errorMsg)
            })
        }
    }


    // The timer keeps running after the view is destroyed, so the view may be gone here
    inner class CodeCountDownTimer : CountDownTimer {
        constructor(millisInFuture: Long, countDownInterval: Long) : super(
            millisInFuture,
            countDownInterval
        )

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, e.g. 42700 ms left shows 42 after the label.
            view?.findViewById<TextView>(R.id.getCodeTv)?.text = "重新获取 " + millisUntilFinished / 1000
        }

        override fun onFinish() {
            // Restores the enabled state, theme color and label that were changed before the
            // countdown started, so another code can be requested.
            view?.findViewById<TextView>(R.id.getCodeTv)?.isEnabled = true
            view?.findViewById<TextView>(R.id.getCodeTv)?.setTextColor(resources.getColor(R.color.color_theme))
            view?.findViewById<TextView>(R.id.getCodeTv)?.text = "获取验证码"
        }
    }

    inner class ClickHandler {
        fun requestCode() {
            // Only an 11-character number is sent; anything else shows a toast and makes no
            // request.
            if(mViewModel.mobile.value.isNotEmpty() && mViewModel.mobile.value.length == 11) viewModel.getCode(mViewModel.mobile.value)
            else showToast("请填写正确手机号")
        }

        fun submitReset() {
            // Sends the code typed by the user, the key last saved from a code response, the new
            // number and the validKey argument.
            viewModel.resetMobile(mViewModel.code.value, mViewModel.key.value, mViewModel.mobile.value, args.validKey)
        }
    }

    private fun cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel()
        }
    }
}
