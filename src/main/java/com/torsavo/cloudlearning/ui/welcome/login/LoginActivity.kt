/*
 * Runs the login screen. On start it checks that the stored app token is at least a day from
 * expiry, asks for agreement to the legal documents, then tries JVerify one-click login, falling
 * back to the SMS code form when that is unavailable or fails. Every network result arrives
 * through a view-model LiveData observer registered in createObserver, and each observer fires the
 * next request, so login runs as a chain: login, student list, student choice, class list, class
 * choice, user info, then the main screen. SessionStore receives the token, its expiry, agreement
 * state, environment and session along the way. Outside release builds a radio group switches the
 * backend environment and fetches a new token.
 */
package com.torsavo.cloudlearning.ui.welcome.login

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.VerifyListener
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.App
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.ui.dialog.LegalProvisionsAndPrivacyPoliciesDialog
import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.coroutines.Job
import unnamed.AppEnv
import unnamed.ColorResources
import unnamed.showTipDialog
import unnamed.EnvManager
import unnamed.forwardActivity
import unnamed.Logger
import unnamed.SessionStore
import unnamed.countDown
import unnamed.dp
import unnamed.parseState
import unnamed.gone
import unnamed.visible
import unnamed.showToast

@RouterAnno(hostAndPath = "app/LoginActivity")
class LoginActivity : BaseActivity<LoginViewModel, ViewDataBinding>() {

    /**
     * The running SMS resend countdown, kept so a new countdown or onDestroy can cancel it.
     */
    private var countdownJob: Job? = null
    /**
     * Last state given to switchVerifyState: 0 re-runs the verify flow, any other value reveals
     * the SMS form.
     */
    private var verifyState = 0 // 0=一键登录正常, 1=短信登录
    /**
     * Key returned with a sent SMS code and passed to login; it stays at its initial value until a
     * code has been sent.
     */
    private var smsKey = ""
    private val mContext: Context get() = this

    override fun getLayoutId() = R.layout.activity_login

    override fun createObserver() {
        mViewModel.updateResult.observe(this, Observer {
            parseState(it, {
                this@LoginActivity.run {
                    // The download URL is the store base plus versionUrl, status 2 makes the
                    // upgrade forced, and appSize is divided twice by 1024, so 5242880 becomes 5
                    // before M is appended.
                    DownloadManager.Builder(this)
                        .apkUrl(EnvManager.storeUrl() + it.versionUrl)
                        .apkName("cloudLeaning.apk")
                        .smallIcon(R.mipmap.app_icon)
                        .apkVersionCode(it.versionCode)
                        .apkVersionName(it.versionName)
                        .apkSize(((it.appSize / 1024 / 1024)).toString() + "M")
                        .apkDescription(it.describe)
                        .forcedUpgrade(it.status == 2)
                        .showNewerToast(false)
                        .build()
                        .download()
                }
            }, { showToast("检查更新失败：${it.message}") })
        })
        //成功获取Token
        mViewModel.appToken.observe(this, Observer {
            SessionStore.setAppToken(it.AppToken)
            // ExpireTime is multiplied by 1000 and added to the current millis, so an ExpireTime
            // of 7200 sets the expiry two hours ahead, which checkTokenValidThen will already
            // treat as due for refresh because it is under a day.
            SessionStore.setAppTokenExpireTime(System.currentTimeMillis() + it.ExpireTime * 1000)
            // A fetched token resumes the flow here; checkTokenValidThen and switchEnvironment
            // rely on this instead of starting the flow themselves.
            startVerifyFlow()
        })
        //发送验证码回调
        mViewModel.codeResult.observe(this, Observer {
            parseState(it, {
                ToastUtils.showShort(getString(R.string.send_code_success))
                // Saved for loginWithSms, which sends it with the phone and code.
                smsKey = it.key
                startCountdown()
            }, { showToast(it.errorMsg) })
        })
        //登陆
        mViewModel.loginResult.observe(this, Observer {
            parseState(it, {
                // Only isSuccess == 1 stores the session and continues the chain; any other value
                // ends it with no message.
                if (it.isSuccess == 1) {
                    SessionStore.setAccessInfo(it)
                    SessionStore.setToken(it.token)
                    appViewModel.accessInfoLiveData.value = it
                    // Starts the post-login chain; each observer below issues the next request
                    // when its result arrives.
                    mViewModel.loadStudentList()
                }
            }, { showToast(it.errorMsg) })
        })
        mViewModel.studentListResult.observe(this, Observer {
            parseState(it, {
                // An empty list or a failed load opens the no-student page, exactly one student is
                // chosen automatically, and two or more hand the choice to SwitchStudentActivity.
                when {
                    it.isEmpty() -> {
                        forwardActivity(
                            "app/DefaultPageActivity",
                            bundleOf("page" to "no_student_page")
                        )
                    }

                    it.size == 1 -> {
                        mViewModel.chooseStudent(it[0].studentId)
                    }

                    else -> {
                        forwardActivity("app/SwitchStudentActivity")
                    }
                }
            }, {
                forwardActivity(
                    "app/DefaultPageActivity",
                    bundleOf("page" to "no_student_page")
                )
            })
        })
        mViewModel.studentResult.observe(this, Observer {
            // No error handler is passed, so a failed student choice ends the chain here.
            parseState(it, {
                mViewModel.loadClassList()
            })
        })
        mViewModel.classListResult.observe(this, Observer {
            parseState(it, {
                val classes = it.classItemList
                // A null or empty class list skips class choice and goes straight to loading user
                // info.
                if (!classes.isNullOrEmpty()) {
                    // 优先找 recommendedClass=true 的班级，没有则选第一个
                    val target = classes.firstOrNull { it.recommendedClass } ?: classes[0]
                    mViewModel.chooseClass(target.classId.orEmpty(), target.className.orEmpty())
                } else {
                    // 班级列表为空，直接拉用户信息
                    mViewModel.loadSaveUserInfo()
                }
            })
        })

        mViewModel.chooseClassResult.observe(this, Observer {
            // Success and failure of choosing a class both continue to user info, so a class error
            // does not block login.
            parseState(it, {
                mViewModel.loadSaveUserInfo()
            }, { mViewModel.loadSaveUserInfo() })
        })

        mViewModel.saveUserInfoResult.observe(this, Observer {
            parseState(it, {
                // Last step: publishes user info, marks the session logged in, and opens the main
                // screen, finishing this activity from the callback given to forwardActivity.
                appViewModel.userInfoLiveData.value = it
                //5. 保存登录状态
                SessionStore.setLogin(true)
                SessionStore.setUserInfo(it);
                //6. 跳转主页
                forwardActivity(
                    "app/MainActivity",
                    callback = { finish() })
            })
        })
    }

    override fun initData() {
        // Listeners are set before the flow starts, since the flow can reveal the SMS form right
        // away.
        initListeners()
        checkTokenValidThen {
            startVerifyFlow()
        }
    }

    /**
     * Runs block only when the stored expiry is at least a day away. Example: expiry 10 hours
     * ahead gives 36000000 ms, under 86400000, so a new token is fetched and block is not run
     * here; the appToken observer restarts the flow instead.
     */
    private fun checkTokenValidThen(block: () -> Unit) {
        val expireTime = SessionStore.getAppTokenExpireTime()
        val now = System.currentTimeMillis()
        val oneDayMs = 24 * 60 * 60 * 1000L

        if (expireTime - now < oneDayMs) {
            // 有效期不足1天，重新获取
            mViewModel.fetchAppToken()
        } else {
            block()
        }
    }

    fun startVerifyFlow() {
        requireAgreementThen {
            // One-click login is used only when JVerificationInterface reports it usable;
            // otherwise the SMS form is shown directly.
            if (JVerificationInterface.checkVerifyEnable(App.instance)) {
                startOneClickLogin()
            } else {
                switchVerifyState(1) // 直接短信登录
            }
        }
    }

    /**
     * Runs block at once if agreement was recorded earlier; otherwise block runs only after the
     * legal dialog reports acceptance.
     */
    private fun requireAgreementThen(block: () -> Unit) {
        if (SessionStore.isReadLegalAndPrivacy()) {
            block()
            return
        }
        showLegalDialog(block)
    }

    private fun startOneClickLogin() {
        // Auto-finish is on, the timeout is 15000, and auth page events are only logged.
        val loginSettings = LoginSettings().apply {
            setAutoFinish(true)
            timeout = 15000
            setAuthPageEventListener(object : AuthPageEventListener() {
                override fun onEvent(cmd: Int, msg: String) {
                    Logger.i("cmd=$cmd, msg=$msg")
                }
            })
        }
        // The auth page UI is configured before loginAuth opens the page.
        buildAuthPageUi()
        JVerificationInterface.loginAuth(
            App.instance,
            loginSettings,
            VerifyListener { code, token, operator ->
                if (code == 6000) {
                    // Only result code 6000 passes the returned token to directLogin; every other
                    // code closes the loading dialog and switches to the SMS form.
                    Logger.i("code=$code ,operator=$operator")
                    dismissLoading()
                    mViewModel.directLogin(token)
                } else {
                    dismissLoading()
                    switchVerifyState(1)
                }
            })
        // Loading is shown after loginAuth starts and is dismissed in both listener branches.
        showLoading("加载中")
    }

    /**
     * 切换登录状态
     */
    private fun switchVerifyState(state: Int) {
        this.verifyState = state
        // State 0 re-enters startVerifyFlow, which goes through the agreement check again; any
        // other value only makes the SMS layout visible.
        when (state) {
            0 -> startVerifyFlow()   // 一键登录正常
            else -> {   // 一键登录没有运营商的垫底方案
                loginRootView.visible()
            }
        }
    }

    /**
     * 构建 JVerify 授权页 UI
     */
    private fun buildAuthPageUi() {
        // Builds a full-size background layer holding the banner and a second full-size container
        // drawn over it, plus two text views placed by top margin, then hands them to the JVerify
        // UI config.
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.FILL_PARENT,
            RelativeLayout.LayoutParams.FILL_PARENT
        )

        val rootView = RelativeLayout(mContext)
        rootView.layoutParams = lp
        rootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_login_bg))

        val rlContainer = RelativeLayout(mContext)
        rlContainer.layoutParams = lp
        rlContainer.setBackgroundResource(R.drawable.bg_direct_login)

        // Banner spans the width at its natural height and is added before rlContainer, so the
        // container is drawn on top of it.
        val banner = ImageView(mContext).also {
            val lp = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            it.layoutParams = lp
            it.setImageResource(R.drawable.bg_login_top)
        }

        rootView.addView(banner)
        rootView.addView(rlContainer)

        // The other-number button is 339 by 45 dp, centred, 487dp from the top; the hint below it
        // sits at 550dp with the same width.
        val tvOtherLogin = TextView(mContext).apply {
            val lp = RelativeLayout.LayoutParams(
                339f.dp,
                45f.dp
            )
            lp.topMargin = 487f.dp
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams = lp
            textSize = 14f
            gravity = Gravity.CENTER
            text = "其他手机号码登录"
            setTextColor(ContextCompat.getColor(mContext, R.color.color_highlight))
            setBackgroundResource(R.drawable.common_cancel_button2)
        }

        val tvDefaultOnClick = TextView(mContext).apply {
            val lp = RelativeLayout.LayoutParams(
                339f.dp,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lp.topMargin = 550f.dp
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams = lp
            textSize = 14f
            gravity = Gravity.CENTER
            text = "请使用报名课程的手机号登录"
            setTextColor(ContextCompat.getColor(mContext, R.color.text_main))
        }

        // The login button is set to 339 by 45, the same values as the custom button, with the
        // number field at Y offset 360 and the button at 424; the privacy box starts unchecked and
        // a hint toast is enabled for it.
        val config = JVerifyUIConfig.Builder()
            .setNavText("")           //导航栏标题，为空即可隐藏
            .setStatusBarHidden(true)            //隐藏状态栏
            .setLogoHidden(true)                 //隐藏 logo
            .setNumberColor(mContext.resources.getColor(R.color.text_main))
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextColor(mContext.resources.getColor(R.color.text_main))
            .setLogBtnImgPath("common_button")
            .setLogBtnWidth(339)                 // 设置登录按钮宽度
            .setLogBtnHeight(45)                 // 设置登录按钮高度
            .setAppPrivacyOne("用户协议及隐私政策", EnvManager.webBaseUrl() + "agreement")
            .setAppPrivacyTwo("儿童隐私保护政策", EnvManager.webBaseUrl() + "children-privacy")
            .setAppPrivacyColor(
                mContext.resources.getColor(R.color.text_hint),
                mContext.resources.getColor(R.color.color_highlight)
            )
            .setUncheckedImgPath("iv_box_unchecked")
            .setCheckedImgPath("iv_box_checked")
            .setSloganTextColor(Color.TRANSPARENT)
            .setNumFieldOffsetY(360)          //号码栏Y偏移
            .setLogBtnOffsetY(424)           //登录按钮Y偏移
            .setNumberSize(32)
            .setPrivacyState(false)
            .enableHintToast(true, createHintToast("请阅读并同意用户协议和隐私政策"))
            .setPrivacyCheckboxSize(16)
            .setPrivacyOffsetY(30)
            .setNavTransparent(true)
            .setNavHidden(true)
            .addCustomView(rootView, false, null)
            .addCustomView(tvOtherLogin, true, EmptyVerifyClickCallback)
            .addCustomView(tvDefaultOnClick, false, null)
            .build()
        // Applies the config globally, so the next loginAuth call uses it.
        JVerificationInterface.setCustomUIWithConfig(config)
    }

    /**
     * Click handler for the other-number view that does nothing when clicked.
     */
    private object EmptyVerifyClickCallback : JVerifyUIClickCallback {
        override fun onClicked(context: Context?, view: View?) {
        }
    }

    /**
     * Inflated once on first use and shared by every toast createHintToast builds, so each call
     * overwrites the text of that same view.
     */
    private val lazyView: View by lazy { View.inflate(mContext, R.layout.dialog_toast_hint, null) }

    private fun createHintToast(text: String): Toast {
        // Centred toast that uses the hint layout with the unchecked box icon and the given text.
        return Toast(App.instance).apply {
            setGravity(Gravity.CENTER, 0, 0)
            view = lazyView
            val tvToast = lazyView.findViewById<TextView>(R.id.tvToast)
            tvToast.text = text
            val ivBoxUchecked = lazyView.findViewById<ImageView>(R.id.ivBoxUchecked)
            ivBoxUchecked.setImageResource(R.mipmap.iv_box_unchecked)
            duration = Toast.LENGTH_SHORT
        }
    }

    private fun initListeners() {
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Both watchers apply the same rule. Example: an 11-digit phone and a 3-digit code
                // leave the button disabled, and typing the fourth digit enables it.
                loginSub.isEnabled = (s?.length == 11) && etCode.text.length == 4 // 手机号码为11位且验证码为4位时，按钮可用
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                loginSub.isEnabled = (s?.length == 4 && etPhone.text.length == 11) // 手机号码为11位且验证码为4位时，按钮可用
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // 其他账号登录
        tvMoreLogin.setDebouncedClick {
            // State 0 runs the verify flow again, which can reopen the one-click auth page.
            switchVerifyState(0)  // 重新走一键登录流程
        }

        // 用户协议
        tvUser.setDebouncedClick {
            forwardActivity("app/WebViewActivity",
                bundleOf("url" to EnvManager.webBaseUrl() + "user-agreement", "title" to "用户协议")
            )
        }

        // 隐私政策
        tvPrivacy.setDebouncedClick {
            forwardActivity("app/WebViewActivity",
                bundleOf("url" to EnvManager.webBaseUrl() + "privacy-agreement", "title" to "隐私政策")
            )
        }

        // 儿童隐私保护政策
        tvChildPrivacy.setDebouncedClick {
            forwardActivity("app/WebViewActivity",
                bundleOf("url" to EnvManager.webBaseUrl() + "children-privacy", "title" to "儿童隐私保护政策")
            )
        }

        //发送验证码
        getCodeTv.setDebouncedClick {
            requestSmsCode()
        }

        //微信登陆
        wechatIv.setDebouncedClick {}

        //验证码登陆
        loginSub.setDebouncedClick {
            // Checked again on click even though the watchers already gate the button: phone must
            // be exactly 11 characters, then the code exactly 4.
            if (etPhone.text.isNullOrEmpty() || etPhone.text.length != 11) {
                showToast("请输入正确的手机号")
            } else {
                if (etCode.text.isNullOrEmpty() || etCode.text.length != 4) {
                    showToast("验证码错误")
                } else {
                    //验证手机号码和验证码均不为空的情况下 是否同意用户协议
                    requireAgreementThen {
                        // After the legal dialog gate, the on-screen checkbox must also be ticked;
                        // the tip dialog offers to tick it and continue.
                        if (!checkbox.isChecked) {
                            showTipDialog(
                                left = "拒绝",
                                right = "同意",
                                msg = "是否同意下方用户协议和隐私政策？"
                            ) { dialog, buttonType, _ ->
                                if (buttonType == 0) {
                                    // Button type 0 only dismisses; any other value ticks the box
                                    // and logs in.
                                    dialog.dismiss()
                                } else {
                                    checkbox.isChecked = true
                                    loginWithSms()
                                }
                            }
                        } else {
                            loginWithSms()
                        }
                    }
                }
            }
        }

        // The environment switcher is hidden in release and shown in every other environment.
        when (EnvManager.currentEnv()) {
            AppEnv.RELEASE -> {
                rgSwitch.gone()
            }

            else -> {
                rgSwitch.visible()

                // 优先用持久化的环境，避免每次都完全走 EnvManager 默认值
                val savedEnv = SessionStore.getEnv()
                if (savedEnv.isNotEmpty()) {
                    // valueOf throws IllegalArgumentException if the saved name matches no AppEnv
                    // constant.
                    val env = AppEnv.valueOf(savedEnv)
                    selectEnvRadio(env)
                    // Restores the persisted environment into EnvManager without clearing caches
                    // or fetching a token.
                    EnvManager.switchEnv(env) // 确保 EnvManager 和持久化一致
                } else {
                    selectEnvRadio(EnvManager.currentEnv())
                }

                // The listener is attached after the initial radio is selected, so restoring the
                // selection does not call switchEnvironment; an unknown id falls back to release.
                rgSwitch.setOnCheckedChangeListener { _, checkedId ->
                    when (checkedId) {
                        R.id.radioDev -> switchEnvironment(AppEnv.DEV)
                        R.id.radioBeta -> switchEnvironment(AppEnv.BETA)
                        R.id.radioGray -> switchEnvironment(AppEnv.GRAY_RELEASE)
                        R.id.radioRelease -> switchEnvironment(AppEnv.RELEASE)
                        else -> switchEnvironment(AppEnv.RELEASE)
                    }
                }
            }
        }
    }

    /**
     * Sends phone, code and the key saved from the last code request; the result returns through
     * loginResult.
     */
    fun loginWithSms() {
        //开始接口登陆逻辑
        val phone: String = etPhone.text.toString()
        val code: String = etCode.text.toString()
        mViewModel.login(phone, code, smsKey)
    }

    private fun selectEnvRadio(env: AppEnv) {
        // Checks the radio that matches the environment; other values leave the selection
        // unchanged.
        when (env) {
            AppEnv.DEV -> radioDev.isChecked = true
            AppEnv.BETA -> radioBeta.isChecked = true
            AppEnv.GRAY_RELEASE -> radioGray.isChecked = true
            AppEnv.RELEASE -> radioRelease.isChecked = true
            else -> {}
        }
    }

    // region 内部方法
    fun requestSmsCode() {
        val phone: String = etPhone.text.toString()
        // A phone must be exactly 11 characters before a code is requested; the reply arrives
        // through codeResult, which starts the countdown.
        if (phone.isEmpty() || phone.length != 11) {
            showToast("请填写正确手机号")
            return
        }
        mViewModel.loadCode(phone)
    }

    private fun startCountdown() {
        // Cancels any running countdown first, so two jobs never both write the button text.
        countdownJob?.cancel()
        // Counts 60 seconds in lifecycleScope, disabling the button and showing the remaining
        // seconds, then re-enables it with its original text when finished.
        countdownJob = countDown(
            60, lifecycleScope,
            onTick = { seconds -> getCodeTv?.text = "重新获取 ${seconds} s" },
            onStart = {
                getCodeTv?.isEnabled = false
                getCodeTv.setTextColor(ColorResources.getColor(R.color.text_disabled))
            },
            onFinish = {
                getCodeTv?.isEnabled = true
                getCodeTv.setTextColor(ColorResources.getColor(R.color.color_highlight))
                getCodeTv?.text = "获取验证码"
            }
        )
    }

    /**
     * Button types 0, 1 and 2 open the matching document in WebViewActivity and leave the dialog's
     * result pending; any other value except 4 is ignored.
     */
    private fun showLegalDialog(next: () -> Unit) {
        val dialog = LegalProvisionsAndPrivacyPoliciesDialog().onDialogResult { _, buttonType, _ ->
            when (buttonType) {
                0 -> {
                    // 用户协议
                    this@LoginActivity.forwardActivity(
                        "app/WebViewActivity",
                        bundleOf(
                            "url" to EnvManager.webBaseUrl() + "user-agreement",
                            "title" to "用户协议"
                        )
                    )
                }

                1 -> {
                    // 隐私权政策
                    this@LoginActivity.forwardActivity(
                        "app/WebViewActivity",
                        bundleOf(
                            "url" to EnvManager.webBaseUrl() + "privacy-agreement",
                            "title" to "隐私政策"
                        )
                    )
                }

                2 -> {
                    // 儿童隐私保护政策
                    this@LoginActivity.forwardActivity(
                        "app/WebViewActivity",
                        bundleOf(
                            "url" to EnvManager.webBaseUrl() + "children-privacy",
                            "title" to "儿童隐私保护政策"
                        )
                    )
                }

                4 -> {
                    // Acceptance is persisted and third-party SDKs are initialized before next
                    // runs, so the one-click check in startVerifyFlow happens after
                    // initialization.
                    SessionStore.setReadLegalAndPrivacy(true)
                    // 并初始化三方SDK
                    App.instance.initThirdParty()
                    next()
                }
            }
        }
        // Shown through the support fragment manager under a fixed tag.
        dialog.show(supportFragmentManager, "LegalProvisionsAndPrivacyPoliciesDialog")
    }

    fun switchEnvironment(env: AppEnv) {
        // Switches EnvManager first so currentEnv returns the new value when it is saved, clears
        // caches, then fetches a new token whose observer restarts the verify flow.
        EnvManager.switchEnv(env)
        SessionStore.clearCaches()
        SessionStore.setEnv(EnvManager.currentEnv().name)
        mViewModel.fetchAppToken()
        Logger.i("环境切换为-----：${EnvManager.currentEnv()}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer updates views after the activity is destroyed.
        countdownJob?.cancel()
    }
    //endregion
}
