/*
 * onCreate runs once per process and does its setup in a fixed order after super.onCreate. The
 * push service starts only when initThirdParty is called, and nothing in this class calls it.
 */
package com.torsavo.cloudlearning.app

import cn.jpush.android.api.JPushInterface
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.torsavo.cloudlearning.app.weight.RefreshLottieHeader
import com.xiaojinzi.component.Component
import me.hgj.jetpackmvvm.base.BaseApp
import unnamed.ActivityLifecycleLogger
import java.io.File

/**
 * The Application: sets up what the screens read statically before the first one shows (the key-value store
 * behind SessionStore, the router with the "app" module's route table, the refresh layouts' header and footer); the push service waits for the
 * privacy consent, which calls [initThirdParty].
 */
class App : BaseApp() {

    companion object {
        lateinit var instance: App
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the rest of the setup so that anything it reaches can already read
        // App.instance. Reading it before onCreate throws, because it is lateinit.
        instance = this
        MMKV.initialize(this)
        Component.init(this, "app")
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> RefreshLottieHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }

    /** After the privacy consent: the services that send data (push). */
    fun initThirdParty() {
        JPushInterface.init(this)
    }

    /** Where players and downloads cache their files. */
    fun getCacheDirectory(): File = externalCacheDir ?: cacheDir
}
