/*
 * Startup screen that routes to the main screen if the user is logged in, and to the login screen
 * otherwise. initView records an open event, clears caches when flagged and restores the saved
 * environment. It then either routes at once or asks the view model for a new app token. The token
 * observer set up in initListener saves the token and then routes. The routed flag makes proceed
 * act only once, whichever trigger comes first.
 */
package com.torsavo.cloudlearning.ui.welcome

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.ui.welcome.login.LoginViewModel
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.android.synthetic.main.activity_welcome.*
import unnamed.AppEnv
import unnamed.StatisticsManager
import unnamed.EnvManager
import unnamed.forwardActivity
import unnamed.SessionStore

@RouterAnno(hostAndPath = "app/WelcomeActivity")
class WelcomeActivity : BaseActivity<LoginViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_welcome

    /**
     * Set by the first proceed call; later calls return early, so only one forwardActivity and
     * finish happen.
     */
    private var routed = false

    override fun initListener() {

        mViewModel.appToken.observe(this) {
            with(SessionStore) {
                setAppToken(it.AppToken)
                // ExpireTime is counted in seconds and turned into an absolute millisecond time.
                // For example, 7200 gives now + 7,200,000 ms.
                setAppTokenExpireTime(System.currentTimeMillis() + it.ExpireTime * 1000)
            }
            proceed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatisticsManager.trackEventDirect("Learning_App_Open", mutableMapOf(), "")
        with(SessionStore) {
            if (isNeedClearGlobalCache()) {
                clearCaches()
                setNeedClearGlobalCache(false)
            }
            val env = getEnv()
            if (env.isNotEmpty()) {
                // valueOf throws IllegalArgumentException when the stored name matches no AppEnv
                // constant.
                EnvManager.switchEnv(AppEnv.valueOf(env))
            }
        }
        runIfTokenValid { proceed() }
        // A tap routes straight away, whether or not the token refresh has finished; whichever
        // comes first routes, and the other is ignored.
        welcomeRootView.setDebouncedClick { proceed() }
    }

    /**
     * 必须根据是否登录来路由
     */
    private fun proceed() {
        if (routed) return
        routed = true
        if (SessionStore.isLogin()) {
            forwardActivity("app/MainActivity") { finish() }
        } else {
            forwardActivity("app/LoginActivity") { finish() }
        }
    }

    // 令牌一天内过期则重新获取，否则直接执行 next
    fun runIfTokenValid(next: () -> Unit) {
        // If less than 86,400,000 ms remain, a refresh is requested and next is not called here;
        // routing then waits for the appToken observer. A past or zero expiry gives a negative
        // remainder, which also refreshes.
        if (SessionStore.getAppTokenExpireTime() - System.currentTimeMillis() < 24 * 60 * 60 * 1000) {
            mViewModel.fetchAppToken()
        } else {
            next()
        }
    }
}
