/*
 * Verifies the user's current mobile number with an SMS code before they can change it.
 * ButtonHandler is bound to the layout and calls RequestMobileViewModel to request or check a
 * code. Two observers, one per LiveData, handle the results. A successful code request stores the
 * returned key in MobileViewModel, greys out and disables the get-code button, and starts a
 * 60-second countdown that later re-enables it. Validation sends the entered code with that key,
 * so a code must be requested first. On success, validation cancels the countdown and navigates on
 * with the returned token.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.data.model.bean.CodeResponse
import com.torsavo.cloudlearning.data.model.bean.ValidateResponse
import com.torsavo.cloudlearning.databinding.FragmentMobileValidateBinding
import com.torsavo.cloudlearning.viewmodel.request.RequestMobileViewModel
import com.torsavo.cloudlearning.viewmodel.state.MobileViewModel
import unnamed.MobileDirections
import unnamed.NavHelper
import unnamed.ResultState
import unnamed.SessionStore
import unnamed.parseState
import unnamed.showToast

class MobileValidateFragment : BaseFragment<MobileViewModel, FragmentMobileValidateBinding>() {


    private val countDownTimer by lazy {
        // The countdown runs for 60 000 ms and ticks every 1 000 ms, so onTick fires about once a
        // second. The timer is lazy, so it is created on first start or cancel.
        CodeTimer(60 * 1000, 1000)
    }
    private val viewModelLazy by viewModels<RequestMobileViewModel>()
    private fun cancelTimer() {
        countDownTimer.cancel()
    }

    override fun initListener() {
        // The observers are bound to viewLifecycleOwner, so they detach when the view is destroyed
        // and reattach when the view is recreated.
        viewModelLazy.codeLiveData.observe(viewLifecycleOwner, CodeResultObserver(this))
        viewModelLazy.validateLiveData.observe(viewLifecycleOwner, ValidateResultObserver(this))
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<CToolbar>(R.id.toolbar).setTitle("身份验证").setBackClick {
            NavHelper.findNavController(this@MobileValidateFragment)?.let { nav ->
                NavHelper.navigateUp(nav)
            }
        }

        mDatabind.viewModel = mViewModel
        mDatabind.clickProxy = buttonHandler
        SessionStore.getUserInfo()?.run {
            // The mobile number is prefilled from the stored user info. If there is no user info,
            // mobile keeps its current value, and sendCode passes that value on.
            mViewModel.mobile.value = this.mobile
        }
        requireView().findViewById<TextView>(R.id.tipsTV).text = String.format(
            getString(R.string.mobile_validate_toast),
            SessionStore.getMaskedMobile()
        )
    }

    override fun onDestroy() {
        // The timer is cancelled before teardown so its callbacks stop touching this fragment's
        // views.
        cancelTimer()
        super.onDestroy()
    }

    override fun onRetry() {
        super.onRetry()
        // A retry re-requests the SMS code.
        buttonHandler.sendCode()
    }

    inner class ButtonHandler {
        fun sendCode() {
            this@MobileValidateFragment.viewModelLazy.getCode(mViewModel.mobile.value)
        }

        fun verifyCode() {
            // The key comes from the last successful code response; until one arrives, key holds
            // whatever value it had before.
            this@MobileValidateFragment.viewModelLazy.validate(mViewModel.code.value, mViewModel.key.value)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mobile_validate
    }

    inner class CodeTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // When the countdown ends, the button's enabled state, primary colour and original
            // label are restored.
            view?.findViewById<TextView>(R.id.getCodeTv)?.isEnabled = true
            requireView().findViewById<TextView>(R.id.getCodeTv).setTextColor(
                resources.getColor(
                    R.color.primaryColor
                )
            )
            view?.findViewById<TextView>(R.id.getCodeTv)?.text = "获取验证码"
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 45 300 ms left shows as 45.
            view?.findViewById<TextView>(R.id.getCodeTv)?.text = "重新获取 ${millisUntilFinished / 1000}"
        }
    }

    /**
     * This handler is exposed to the layout as clickProxy, and onRetry also uses it.
     */
    private val buttonHandler = ButtonHandler()

    class CodeResultObserver(private val fragment: MobileValidateFragment) :
        Observer<ResultState<CodeResponse>> {
        override fun onChanged(oe: ResultState<CodeResponse>) {
            // On success, the key is kept for validation, the button is disabled and greyed, and
            // the countdown starts. On error, only a toast is shown, so the button stays usable.
            fragment.parseState(oe, onSuccess = { res ->
                fragment.mViewModel.key.value = res.key
                fragment.requireView().findViewById<TextView>(R.id.getCodeTv).setTextColor(
                    fragment.resources.getColor(
                        R.color.textLightGrey
                    )
                )
                fragment.requireView().findViewById<TextView>(R.id.getCodeTv).isEnabled =
                    false
                fragment.countDownTimer.start()
            }, onError = {
                showToast(it.errorMsg)
            })
        }

    }

    class ValidateResultObserver(private val fragment: MobileValidateFragment) :
        Observer<ResultState<ValidateResponse>> {
        override fun onChanged(oe: ResultState<ValidateResponse>) {
            // The countdown is stopped before navigating. The response token is passed to the
            // reset destination.
            fragment.parseState(oe, onSuccess = { res ->
                fragment.cancelTimer()
                NavHelper.findNavController(fragment)
                    ?.let { nav ->
                        NavHelper.navigate(
                            nav,
                            MobileDirections.toReset(res.token)
                        )
                    }
            }, onError = {
                showToast(it.errorMsg)
            })
        }

    }
}
