/*
 * Activity reached through the router path app/LandscapeVideoActivity that plays one video
 * described by an injected PlayerVo. initView keeps the screen on, posts BackgroundMusicControl(2)
 * on the EventBus, turns off light status-bar mode and leaves full-screen mode. It then wires the
 * back button to finish and starts playback last. onDestroy posts BackgroundMusicControl(1), so
 * each opening is paired with one closing event.
 */
package com.torsavo.cloudlearning.ui.video

import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.player.CommonPlayer
import com.torsavo.cloudlearning.data.model.bean.BackgroundMusicControl
import com.torsavo.cloudlearning.data.model.bean.PlayerVo
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.android.synthetic.main.activity_landscape_video.*
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.jessyan.autosize.AutoSizeConfig
import org.greenrobot.eventbus.EventBus
import unnamed.Logger
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * des：横屏视频预览 activity
 */
@RouterAnno(hostAndPath = "app/LandscapeVideoActivity")
class LandscapeVideoActivity : BaseActivity<BaseViewModel, ViewDataBinding>() {

    /**
     * Filled by the router from the playerVo attribute; when it is null, setupPlayer still
     * attaches the player but plays nothing.
     */
    @JvmField
    @AttrValueAutowiredAnno("playerVo")
    var playerVo: PlayerVo? = null

    private var player: CommonPlayer? = null

    private val TAG = "LandscapeVideoActivity"

    override fun getLayoutId(): Int = R.layout.activity_landscape_video

    override fun initView(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        EventBus.getDefault().post(BackgroundMusicControl(2))
        BarUtils.setStatusBarLightMode(this, false)
        ScreenUtils.setNonFullScreen(this)
        ivBack.setDebouncedClick {
            closeActivity()
        }
        setupPlayer()
    }

    override fun onDestroy() {
        // AutoSizeConfig.getInstance returns a shared instance, so setting the design width to 375
        // dp here also affects screens shown afterwards. This is done before super.onDestroy runs.
        val config = AutoSizeConfig.getInstance()
        config.designWidthInDp = 375
        EventBus.getDefault().post(BackgroundMusicControl(1))
        super.onDestroy()
    }

    private fun closeActivity() {
        finish()
    }

    override fun initListener() = Unit

    private fun setupPlayer() {
        // The player is attached to the previewPlayer view and bound to this activity's lifecycle
        // before any source is given to it.
        player = CommonPlayer()
            .attachView(previewPlayer)
            .bindLifecycle(this)

        playerVo?.let {
            previewPlayer.resizeMode = it.resizeMode
            // uri must be non-null whenever playerVo is present, because the !! throws otherwise;
            // useCache is passed through unchanged.
            player?.play(it.uri!!, it.useCache)

            Logger.i("url: ${it.uri}")
        }
    }

}
