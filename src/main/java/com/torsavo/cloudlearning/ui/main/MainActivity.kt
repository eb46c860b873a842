/*
 * Hosts the main navigation fragment and connects the view model's results to their handlers:
 * push-alias reporting, app-token storage, update download and version recording. It also manages
 * back navigation, using a double-press within 2000 ms to exit from the main destination. It plays
 * background music through a player created on first use. That player is driven by EventBus
 * commands, by onResume, and by an app foreground/background listener, all of which obey the
 * stored background-music setting. Listeners registered in initView are unregistered in onDestroy.
 */
package com.torsavo.cloudlearning.ui.main

import android.app.Activity
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import cn.jpush.android.api.JPushInterface
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.data.model.bean.BackgroundMusicControl
import com.torsavo.cloudlearning.databinding.ActivityMainBinding
import com.blankj.utilcode.util.ToastUtils
import com.tencent.bugly.crashreport.CrashReport
import com.xiaojinzi.component.anno.RouterAnno
import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import unnamed.EnabledFlag
import unnamed.EnvManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import unnamed.Logger
import unnamed.AppException
import unnamed.SessionStore
import unnamed.parseState
import unnamed.showToast

@RouterAnno(hostAndPath = "app/MainActivity")
class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * Set to 0, so the first back press on the main destination always shows the exit hint,
     * because now minus 0 is more than 2000.
     */
    var lastBackPressedTime: Long = 0
    /**
     * The player is built on first access through player.
     */
    private val playerHolder = lazy { CommonAudioPlayer() }
    val player get() = playerHolder.value
    /**
     * One instance is kept so that the same object is registered in initView and unregistered in
     * onDestroy.
     */
    private val appStatusListener = AppStatusListener()

    /**
     * 布局ID
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * 初始化监听
     */
    override fun initListener() {
        mViewModel.reportJPushResult.observe(this) {
            parseState(it, onSuccess = JPushReportSuccessCallback, onError = JPushReportFailureCallback)
        }

        mViewModel.appTokenResult.observe(this) {
            SessionStore.setAppToken(it.AppToken)
            // ExpireTime is in seconds and becomes an absolute time in ms; for example, 7200
            // stores now + 7,200,000.
            SessionStore.setAppTokenExpireTime(System.currentTimeMillis() + it.ExpireTime * 1000)
        }

        eventViewModel.back2MainLiveData.observe(this) {
            System.out.println(" main activity createObserver: back2MainEvent ")

            // Pops destinations until mainFragment or no destination is current; an exception is
            // printed and ends the loop.
            val navController = Navigation.findNavController(this, R.id.host_fragment)
            try {
                while (navController.currentDestination != null && navController.currentDestination?.id != R.id.mainFragment) {
                    navController.navigateUp()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // On success, onUpdateFound runs and then the package download starts; status 2 makes the
        // upgrade forced, and the size text is appSize divided twice by 1024 with "M" appended.
        mViewModel.updateResult.observe(this) { resp ->
            parseState(resp, onSuccess = {
                mViewModel.onUpdateFound()

                val apk = DownloadManager.Builder(this)
                    .apkUrl(EnvManager.storeUrl() + it.versionUrl)
                    .apkName("cloudLeaning.apk")
                    .smallIcon(R.mipmap.app_icon)
                    .apkVersionCode(it.versionCode)
                    .apkVersionName(it.versionName)
                    .apkSize((it.appSize / 1024 / 1024).toString() + "M")
                    .apkDescription(it.describe)
                    .forcedUpgrade(it.status == 2)
                    .showNewerToast(false)
                    .build()

                apk.download()
            }, onError = {
                showToast("检查更新失败：${it.message}")
            })
        }

        // Only success is handled: it records the installed version code.
        mViewModel.versionReportResult.observe(this) { resp ->
            parseState(resp, onSuccess = AppStateSaver)
        }

        // Any event on this LiveData starts a new update check.
        eventViewModel.checkUpdateLiveData.observe(this) {
            mViewModel.checkUpdate()
        }
    }

    /**
     * 初始化view
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)

        // The crash-report user id is "mobile-studentId", or empty when no user is stored.
        SessionStore.getUserInfo().let { userInfo ->
            val user = if (userInfo == null) "" else userInfo.mobile + "-" + userInfo.studentId
            CrashReport.setUserId(user)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = Navigation.findNavController(this@MainActivity, R.id.host_fragment)
                // 如果当前没有跳到 main
                if (navController.currentDestination != null && navController.currentDestination?.id != R.id.mainFragment) {
                    try {
                        navController.navigateUp()
                    } catch (e: Exception) {
                       Logger.error(e)
                    }
                } else {
                    // A second press within 2000 ms closes the activity; otherwise the hint shows
                    // and the timer restarts.
                    if (System.currentTimeMillis() - lastBackPressedTime > 2000) {
                        ToastUtils.showShort("再按一次退出程序")
                        lastBackPressedTime = System.currentTimeMillis()
                    } else {
                        finish()
                    }
                }
            }
        })


        SessionStore.getUserInfo()?.run {
            // Hyphens are stripped for the alias, so "a-b-c" becomes "abc", while the raw
            // customerId is still reported alongside it.
            val alias = customerId.replace("-", "")

            JPushInterface.setAlias(this@MainActivity, 1, alias)

            val rid = JPushInterface.getRegistrationID(applicationContext)

            mViewModel.reportJPushInfo(alias, customerId, rid, "", "")
        }

        // Refreshes when less than 24 hours (86,400,000 ms) remain, which includes a token that
        // has already expired (negative remainder).
        if (SessionStore.getAppTokenExpireTime() - System.currentTimeMillis() < 24 * 3600 * 1000) {
            mViewModel.refreshAppToken()
        }

        mViewModel.checkUpdate()
        // Deletes the package left by an earlier update download and logs whether it was removed.
        Logger.print("删除旧版本apk success：" + FileUtils.delete("${getExternalCacheDir()?.path}/cloudLeaning.apk"))
        AppUtils.registerAppStatusChangedListener(appStatusListener)

        playBackgroundMusic()
    }

    override fun onNetworkChanged(netState: EnabledFlag) {
        super.onNetworkChanged(netState)
        if (netState.isEnabled()) {

        }
    }

    /**
     * Removes the status listener and the EventBus registration, then releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterAppStatusChangedListener(appStatusListener)
        EventBus.getDefault().unregister(this)
        player.onDestroy()
    }

    @Subscribe
    fun onMusicControl(event: BackgroundMusicControl) { // 音乐控制
        when (event.cmd) {
            0 -> playBackgroundMusic()
            1 -> { // resume
                if (SessionStore.isBackgroundMusicOn()) {
                    player.onResume()
                }
            }
            2 -> player.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to this activity reuses the resume command, so the music setting is checked
        // again.
        onMusicControl(BackgroundMusicControl(1))
    }

    override fun onStop() {
        super.onStop()
    }

    private fun playBackgroundMusic() {
        // Plays the raw music resource only when the stored setting allows it.
        if (SessionStore.isBackgroundMusicOn()) {
            player.setMode(1).play(R.raw.splash_play_music)
        }
    }

    /**
     * Pauses music whenever the whole app goes to the background and resumes it on return.
     */
    private inner class AppStatusListener : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
            onMusicControl(BackgroundMusicControl(1))
        }

        override fun onBackground(activity: Activity?) {
            onMusicControl(BackgroundMusicControl(2))
        }
    }

    /**
     * These are singleton function objects passed to parseState as success or error handlers.
     */
    object JPushReportSuccessCallback : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            Logger.info("上报JPush参数成功： ${p1}")
        }
    }

    object JPushReportFailureCallback : (AppException) -> Unit {
        override fun invoke(p1: AppException) {
            Logger.error("上报JPush参数失败： ${p1}")
        }
    }

    object AppStateSaver : (Boolean) -> Unit {
        /**
         * The Boolean result is ignored; success stores the current app version code as reported.
         */
        override fun invoke(p1: Boolean) {
            SessionStore.setReportUpdateCode(AppUtils.getAppVersionCode())
        }
    }
}
