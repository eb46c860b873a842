/*
 * Welcome screen that offers one-tap phone login through the JVerification SDK. Tapping join first
 * makes sure the legal and privacy terms are accepted. It then either refreshes the app token or
 * starts one-tap login, and the token observer in initListener saves the new token before starting
 * login. startOneKeyLogin sets up a custom auth page with buildAuthPage before calling loginAuth.
 * It passes the content of a code-6000 result to loginWithCode on the activity-scoped view model.
 * Logged-in users are forwarded to the main screen at once, and tapping loginLayout cycles through
 * the non-release environments.
 */
package com.torsavo.cloudlearning.ui.welcome

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.VerifyListener
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.App
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.ui.dialog.LegalProvisionsAndPrivacyPoliciesDialog
import com.torsavo.cloudlearning.viewmodel.request.RequestLoginViewModel
import com.airbnb.lottie.LottieAnimationView
import kotlinx.android.synthetic.main.fragment_welcome.*
import unnamed.AppEnv
import unnamed.StatisticsManager
import unnamed.EnvManager
import unnamed.forwardActivity
import unnamed.Logger
import unnamed.NavHelper
import unnamed.SessionStore
import unnamed.visible
import unnamed.dp
import unnamed.WebFragmentDirections
import unnamed.showToast

class WelcomeFragment : BaseFragment<WelcomeViewModel, ViewDataBinding>() {

    private val tag = "WelcomeFragment"
    /**
     * Scoped to the host activity, so it is shared with that activity and its other fragments.
     */
    private val loginViewModel: RequestLoginViewModel by activityViewModels()

    /**
     * Inflated once on first use. Every createTipToast call reuses this same view and overwrites
     * its text and icon.
     */
    private val contentView: View by lazy {
        View.inflate(requireContext(), R.layout.toast_register_reward_point, null)
    }

    override fun getLayoutId() = R.layout.fragment_welcome

    /**
     * Cycles DEV → BETA → GRAY_RELEASE → DEV. Any other non-RELEASE environment goes to DEV. For
     * example, from BETA it switches to GRAY_RELEASE, shows a toast and saves "GRAY_RELEASE",
     * which initView restores on the next launch.
     */
    fun switchEnvironment() {
        val manager = EnvManager
        if (manager.currentEnv() == AppEnv.RELEASE) {
            //发布模式不要切
            return
        }
        if (manager.currentEnv() == AppEnv.DEV) {//然后测试
            manager.switchEnv(AppEnv.BETA)
            showToast("测试", R.drawable.ic_alert)
        } else if (manager.currentEnv() == AppEnv.BETA) {// 然后预发布
            manager.switchEnv(AppEnv.GRAY_RELEASE)
            showToast("灰度", R.drawable.ic_alert)
        } else {//先进行开发环境
            manager.switchEnv(AppEnv.DEV)
            showToast("开发", R.drawable.ic_alert)
        }
        // Cached data is dropped before the new environment name is saved.
        SessionStore.clearCaches()
        SessionStore.setEnv(manager.currentEnv().name)
        Logger.i("环境切换为-----：${manager.currentEnv()}")
    }

    /**
     * 先验证同意协议，然后执行 [next]
     */
    fun checkPrivacyThen(next: () -> Unit) {
        // When the terms are already accepted, next runs at once. Otherwise it runs only when the
        // dialog reports button type 4.
        if (SessionStore.isReadLegalAndPrivacy()) {
            next()
        } else {
            // 显示协议政策弹框  然后初始化
            showPrivacyDialog(next)
        }
    }

    private fun startOneKeyLogin() {
        val loginSettings = LoginSettings()
        loginSettings.isAutoFinish = true
        // 15 * 1000 = 15,000 ms.
        loginSettings.timeout = 15 * 1000
        loginSettings.authPageEventListener = object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String) {
                Logger.i("cmd=$cmd, msg=$msg")
            }
        }
        // Sets the custom auth-page config before loginAuth opens the page.
        buildAuthPage()
        JVerificationInterface.loginAuth(
            App.instance,
            loginSettings,
            VerifyListener { code, content, operator ->
                if (code == 6000) {
                    // Only the code-6000 branch passes content on to loginWithCode. Any other code
                    // just logs and dismisses loading, and only while the fragment's view still
                    // exists.
                    Logger.i("code=$code" + " ,operator=$operator")
                    dismissLoading()
                    loginViewModel.loginWithCode(content)
                } else if (view != null) {
                    Logger.i("code=$code, message=$content" + "  state: ${childFragmentManager.isStateSaved}")
                    dismissLoading()
                    // 延迟投递一个空操作
                    welcomeRootView.postDelayed(
                        {
                        },
                        200L
                    )
                }
            })
        // Called after loginAuth returns; the listener dismisses this loading indicator in both
        // branches.
        showLoading("加载中")
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatisticsManager.trackEventDirect("Learning_App_Open", mutableMapOf(), "")

        with(SessionStore) {
            val env = getEnv()
            // A stored environment is ignored when the current one is RELEASE, and likewise
            // switchEnvironment never leaves RELEASE.
            if (env.isNotEmpty() && EnvManager.currentEnv() != AppEnv.RELEASE) {
                EnvManager.switchEnv(AppEnv.valueOf(env))
            }
        }

        // The result is only logged; joining still proceeds when it is false.
        val isSupported = JVerificationInterface.checkVerifyEnable(App.instance)
        if (!isSupported) {
            Logger.i("当前网络环境不支持认证")
        }


        welcomeJoin.setDebouncedClick { onJoinClick() }
        loginLayout.setDebouncedClick { switchEnvironment() }

        // Logged-in users are forwarded and the host activity is finished; loginLayout is made
        // visible only for users who are not logged in.
        if (SessionStore.isLogin()) {
            forwardActivity("app/MainActivity") { activity?.finish() }
        } else {
            loginLayout.visible()
        }
    }

    fun onJoinClick() {
        checkPrivacyThen {
            // Uses the same 24-hour window as WelcomeActivity. With under 86,400,000 ms left,
            // getAppToken is called and login starts from the token observer; otherwise login
            // starts directly.
            if (SessionStore.getAppTokenExpireTime() - System.currentTimeMillis() < 24 * 60 * 60 * 1000) {
                //认证刷新
                loginViewModel.getAppToken()
            } else {
                startOneKeyLogin()
            }
        }
    }

    /**
     * Builds the custom views of the auth page and passes them to the SDK. A full-screen
     * background holds two Lottie animations under a mask, followed by a tappable hint text and a
     * second text.
     */
    fun buildAuthPage() {
        val logoParam =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        val bgView = RelativeLayout(requireContext())
        // bgView and maskView share this one LayoutParams instance.
        bgView.layoutParams = logoParam
        bgView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_f9f9f9))

        val maskView = RelativeLayout(requireContext())
        maskView.layoutParams = logoParam
        maskView.setBackgroundResource(R.drawable.bg_login_mask)

        val animation = LottieAnimationView(requireContext())
        animation.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        animation.imageAssetsFolder = "loginPoseImages/"
        animation.setAnimation("loginPose.json")
        // The animation composition is not kept in Lottie's cache.
        animation.setCacheComposition(false)

        val animationBg = LottieAnimationView(requireContext())
        animationBg.scaleType = ImageView.ScaleType.FIT_XY
        animationBg.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        animationBg.imageAssetsFolder = "registerPoseBgImages/"
        animationBg.setAnimation("registerPoseBg.json")
        animationBg.setCacheComposition(false)


        animation.playAnimation()
        animationBg.playAnimation()

        // The order of addView sets the stacking: the background animation is at the bottom, then
        // the pose animation, and the mask is on top.
        bgView.addView(animationBg)
        bgView.addView(animation)
        bgView.addView(maskView)

        //按钮下面的说明text
        val loginHintText = TextView(requireContext())
        // 339 × 45 matches the login button's width and height set on the builder. A 487 top
        // margin places the text below the button, which ends at 424 + 45 = 469.
        val hintTextLayoutParams =
            RelativeLayout.LayoutParams(339f.dp, 45f.dp)
        hintTextLayoutParams.topMargin = 487f.dp
        hintTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        loginHintText.layoutParams = hintTextLayoutParams
        loginHintText.textSize = 14f
        loginHintText.gravity = Gravity.CENTER
        loginHintText.text = "其他手机号码登录"
        loginHintText.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_f9f9f9))
        loginHintText.setBackgroundResource(R.drawable.bg_login_hint)
        //按钮下面的说明text
        val loginHintText2 = TextView(requireContext())
        val hintTextLayoutParams2 =
            RelativeLayout.LayoutParams(339f.dp, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // 550 places this text below the first hint, which ends at 487 + 45 = 532.
        hintTextLayoutParams2.topMargin = 550f.dp
        hintTextLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL)
        loginHintText2.layoutParams = hintTextLayoutParams2
        loginHintText2.textSize = 14f
        loginHintText2.gravity = Gravity.CENTER
        loginHintText2.text = "请使用报名课程的手机号登录"
        loginHintText2.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_999999))


        // The privacy checkbox starts unchecked, so login needs it to be ticked first; until then,
        // the toast from createTipToast is shown.
        val configBuilder = JVerifyUIConfig.Builder()
            .setNavText("")//导航栏文案
            .setStatusBarHidden(true)
            .setLogoHidden(true)// 授权页面隐藏掉logo图标
            .setNumberColor(requireContext().resources.getColor(R.color.color_999999))
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextColor(requireContext().resources.getColor(R.color.color_999999))//按钮字色
            .setLogBtnImgPath("common_button")//按钮背景图
            .setLogBtnWidth(339)
            .setLogBtnHeight(45)
            .setAppPrivacyOne("用户协议及隐私政策", "${EnvManager.webBaseUrl()}agreement")
            .setAppPrivacyTwo("儿童隐私保护政策", "${EnvManager.webBaseUrl()}children-privacy")
            .setAppPrivacyColor(
                requireContext().resources.getColor(R.color.color_cccccc),
                requireContext().resources.getColor(R.color.color_f9f9f9)
            )
            .setUncheckedImgPath("uncheck_iv")//复选框未勾选时的图标
            .setCheckedImgPath("check_iv")//复选框选中图标
            .setSloganTextColor(Color.TRANSPARENT)
            .setNumFieldOffsetY(360)
            .setLogBtnOffsetY(424)//登录按钮y轴偏移
            .setNumberSize(32)
            .setPrivacyState(false)
            .enableHintToast(
                true,
                createTipToast("请阅读并同意用户协议和隐私政策")//未勾选协议时点击登录按钮显示的 toast
            )
            .setPrivacyCheckboxSize(16)//复选框大小
            .setPrivacyOffsetY(30)
            .setNavTransparent(true)
            .setNavHidden(true)
            .addCustomView(bgView, false, null)
            .addCustomView(loginHintText, true) { _, _ ->
                if (animation != null) animation.cancelAnimation()
                // Tapping the first hint text stops both animations.
                if (animationBg != null) animationBg.cancelAnimation()
            }
            .addCustomView(loginHintText2, false, null)
        // The config applies to the auth page that the following loginAuth call opens.
        JVerificationInterface.setCustomUIWithConfig(
            configBuilder.build()
        )
    }


    /**
     * Always returns a new Toast. Its shown view is the shared contentView, set to the given text
     * and the error icon.
     */
    fun createTipToast(tx: String): Toast? {
        val toast = Toast(App.instance)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = contentView

        val messageText = contentView.findViewById<TextView>(R.id.hintText)
        messageText.text = tx
        val hint = contentView.findViewById<ImageView>(R.id.hint)
        hint.setImageResource(R.drawable.ic_error)

        toast.duration = Toast.LENGTH_SHORT
        return toast
    }

    fun showPrivacyDialog(next: () -> Unit) {
        // Button types other than 0, 1 and 4 are ignored. Types 0 and 1 open web pages and leave
        // the dialog to handle itself. Type 4 saves acceptance before starting third-party init
        // and then next.
        LegalProvisionsAndPrivacyPoliciesDialog()
            .onDialogResult { _, buttonType, _ ->
                when (buttonType) {
                    // 用户协议
                    0 -> {
                        // If no NavController is found, the tap does nothing.
                        NavHelper.findNavController(this)?.let {
                            NavHelper.navigate(
                                it,
                                WebFragmentDirections.actionToWebFragment2(
                                    "${EnvManager.webBaseUrl()}user-agreement",
                                    "用户协议"
                                )
                            )
                        }
                    }
                    // 隐私政策
                    1 -> {
                        NavHelper.findNavController(this)?.let {
                            NavHelper.navigate(
                                it,
                                WebFragmentDirections.actionToWebFragment2(
                                    "${EnvManager.webBaseUrl()}privacy-agreement",
                                    "隐私政策"
                                )
                            )
                        }
                    }
                    // 同意协议
                    4 -> {
                        SessionStore.setReadLegalAndPrivacy(true)
                        // Third-party libraries are started only here, after acceptance, and
                        // before next runs.
                        App.instance.initThirdParty()
                        next()
                    }
                }
            }
            .show(childFragmentManager, "LegalProvisionsAndPrivacyPoliciesDialog")
    }

    override fun onRetry() {

    }

    override fun initListener() {
        // Bound to viewLifecycleOwner, so it stops when the view is destroyed. Each emitted token
        // is saved with an absolute expiry and starts one-tap login again.
        loginViewModel.getAppTokenResult().observe(viewLifecycleOwner) {
            with(SessionStore) {
                setAppToken(it.AppToken)
                setAppTokenExpireTime(System.currentTimeMillis() + it.ExpireTime * 1000)
            }
            startOneKeyLogin()
        }
    }
}
