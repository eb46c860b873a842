/*
 * Drives a phone-number login screen with a verification code. Taps on the get-code button send
 * the phone to the activity-scoped request model, and the code result comes back through
 * CodeResultObserver. On success it stores the returned key, greys out and disables the button,
 * and starts a 60-second countdown that restores the button when it ends. LoginClickListener
 * checks the phone, the code and the agreement checkbox, then calls login(), which needs phone,
 * code and that key. The agreement links open a web page, and two Lottie animations play on the
 * screen.
 */
package com.torsavo.cloudlearning.ui.welcome.login

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.data.model.bean.CodeResponse
import com.torsavo.cloudlearning.databinding.FragmentLoginBinding
import com.torsavo.cloudlearning.viewmodel.request.RequestLoginViewModel
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import unnamed.showToast
import unnamed.NavHelper
import unnamed.WebFragmentDirections
import unnamed.ResultState
import unnamed.parseState

class LoginFragment : BaseFragment<LoginViewModel, FragmentLoginBinding>() {
    /**
     * Scoped to the activity, so codeResult and the login and send-code calls go through a model
     * shared beyond this fragment's lifetime.
     */
    private val viewModel: RequestLoginViewModel by activityViewModels()

    override val layoutId: Int
        get() = R.layout.fragment_login

    // Resend countdown for the verification code button: 60 s, ticking every second
    val countDownTimer by lazy { CodeCountDownTimer(60000, 1000) }

    /**
     * Inner so it can reach the fragment's view and resources; every view lookup uses view?, so a
     * tick after the view is gone changes nothing.
     */
    inner class CodeCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the seconds: 59,400 ms left shows 59.
            view?.findViewById<TextView>(R.id.getCodeTv)?.text = "重新获取 ${millisUntilFinished / 1000}"
        }

        /**
         * Undoes what CodeResultObserver's success branch set: enabled state, primary colour and
         * the original label.
         */
        override fun onFinish() {
            view?.findViewById<TextView>(R.id.getCodeTv)?.isEnabled = true
            view?.findViewById<TextView>(R.id.getCodeTv)?.setTextColor(
                resources.getColor(R.color.colorPrimary)
            )
            view?.findViewById<TextView>(R.id.getCodeTv)?.text = "获取验证码"
        }
    }

    fun cancelTimer() {
        countDownTimer.cancel()
    }

    override fun initData() {
        // Bound to the view lifecycle, so the observer is removed with the view; a new view
        // registers a new one.
        viewModel.codeResult.observe(viewLifecycleOwner, CodeResultObserver(this))
    }

    override fun onDestroy() {
        // Stops the countdown so it cannot fire callbacks after the fragment is destroyed, then
        // hands the request model a new empty MutableLiveData for its code result.
        cancelTimer()
        viewModel.resetCodeResult(MutableLiveData())
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on first creation.
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Binds loginViewModel, whose phone, code and key values requestCode() and login() read.
        mBinding.bind(loginViewModel)

        // Taps closer together than 1000 ms are debounced before reaching LoginClickListener.
        requireView().findViewById<TextView>(R.id.loginSub).setDebouncedClick(interval = 1000, click = LoginClickListener(this)::onClick)
        // Each agreement link opens the base URL plus a path with a title; if no NavController is
        // found, the tap does nothing.
        requireView().findViewById<TextView>(R.id.tvUser).setDebouncedClick {
            NavHelper.findNavController(this)?.let { NavHelper.navigate(it,
                WebFragmentDirections.actionToWebFragment2(
                    "${AppConfig.baseUrl()}user-agreement",
                    "用户协议"
                )
            ) }
        }
        requireView().findViewById<TextView>(R.id.tvPrivacy).setDebouncedClick {
            NavHelper.findNavController(this)?.let { NavHelper.navigate(it,
                WebFragmentDirections.actionToWebFragment2(
                    "${AppConfig.baseUrl()}privacy-agreement",
                    "隐私政策"
                )
            ) }
        }
        requireView().findViewById<TextView>(R.id.tvChildPrivacy).setDebouncedClick {
            NavHelper.findNavController(this)?.let { NavHelper.navigate(it,
                WebFragmentDirections.actionToWebFragment2(
                    "${AppConfig.baseUrl()}children-privacy",
                    "儿童隐私保护政策"
                )
            ) }
        }

        CommonLottie(requireView().findViewById<LottieAnimationView>(R.id.lottieView)).observe(viewLifecycleOwner)
            .setImageAssetsFolder("registerPoseImages/").load("registerPose.json", false).play()
        CommonLottie(requireView().findViewById<LottieAnimationView>(R.id.lottieViewBg)).observe(viewLifecycleOwner)
            .setImageAssetsFolder("registerPoseBgImages/").load("registerPoseBg.json", false).play()

        requireView().findViewById<TextView>(R.id.getCodeTv).setDebouncedClick {
            requestCode()
        }

        requireView().findViewById<ImageView>(R.id.wechatIv).setDebouncedClick {
            wechatLogin()
        }
    }

    fun requestCode() {
        // The phone must be exactly 11 characters: a 10-character value shows the toast and sends
        // nothing. The value must be non-null, or !! throws.
        if (loginViewModel.phone.value!!.isEmpty() or (loginViewModel.phone.value!!.length != 11)) {
            showToast("请填写正确手机号")
            return
        }
        viewModel.sendCode(loginViewModel.phone.value!!)
    }

    fun login() {
        // The key is only set by CodeResultObserver after a successful code request; all three
        // values must be non-null here.
        viewModel.login(loginViewModel.phone.value!!, loginViewModel.code.value!!, loginViewModel.key.value!!)
    }

    fun wechatLogin() {
        viewModel.requestWechatLogin()
    }

}

class CodeResultObserver(private val fragment: LoginFragment) : Observer<ResultState<CodeResponse>> {

    /**
     * parseState runs the first lambda with the response on success and the second with the error
     * on failure.
     */
    override fun onChanged(resultState: ResultState<CodeResponse>) {
        fragment.parseState(resultState, {
            ToastUtils.showShort(fragment.getString(R.string.send_code))
            // Kept for login(), which sends it with the phone and code.
            fragment.loginViewModel.key.value = it.key
            fragment.requireView().findViewById<TextView>(R.id.getCodeTv).setTextColor(fragment.resources.getColor(R.color.text666))
            fragment.requireView().findViewById<TextView>(R.id.getCodeTv).isEnabled = false
            // Disabling the button first stops new code requests until onFinish re-enables it.
            fragment.countDownTimer.start()
        }, {
            showToast(it.message)
        })
    }
}

/**
 * Validates the raw EditText contents rather than the view model values login() sends.
 */
class LoginClickListener(private val fragment: LoginFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Rejects a phone that is empty or not exactly 11 characters.
        if ((fragment.requireView().findViewById<EditText>(R.id.etPhone).text.isNullOrEmpty())
            || (fragment.requireView().findViewById<EditText>(R.id.etPhone).text.length != 11)
        ) {
            showToast("请输入正确的手机号")
            return
        }
        // The code must be exactly 4 characters, so 3 or 5 digits show the error toast.
        if ((fragment.requireView().findViewById<EditText>(R.id.etCode).text.isNullOrEmpty())
            || (fragment.requireView().findViewById<EditText>(R.id.etCode).text.length != 4)
        ) {
            showToast("验证码错误")
            return
        }

        // If the agreement is unticked, a dialog asks for consent; agreeing ticks the checkbox and
        // logs in, so the next tap skips the dialog.
        if (!fragment.requireView().findViewById<CheckBox>(R.id.checkbox).isChecked) {
            fragment.activity?.showAgreementDialog(
                negativeText = "拒绝",
                positiveText = "同意",
                message = "是否同意下方用户协议和隐私政策？"
            ) { dialog, which, text ->
                // 0 is the reject button
                if (which == 0) {
                    dialog.dismiss()
                } else {
                    fragment.requireView().findViewById<CheckBox>(R.id.checkbox).isChecked = true
                    fragment.login()
                }
            }

            // Stops here so login only happens through the dialog's agree branch.
            return
        }
        fragment.login()
    }
}
