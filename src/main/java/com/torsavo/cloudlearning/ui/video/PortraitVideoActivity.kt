/*
 * Portrait activity reached through the router path app/PortraitVideoActivity that plays one video
 * described by an injected PlayerVo. It keeps the screen on while shown and posts
 * BackgroundMusicControl(2) on the EventBus when opened and BackgroundMusicControl(1) when
 * destroyed. initView adjusts the status bar, leaves full-screen mode, wires the back button to
 * finish and calls setupPlayer last. setupPlayer applies the resize mode and source from playerVo.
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
import kotlinx.android.synthetic.main.activity_portrait_video.*
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.Logger
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * des：竖屏视频预览 activity
 */
@RouterAnno(hostAndPath = "app/PortraitVideoActivity")
class PortraitVideoActivity : BaseActivity<BaseViewModel, ViewDataBinding>() {

    /**
     * Injected by the router from the playerVo attribute; when it is null, the player is attached
     * but no video is played.
     */
    @JvmField
    @AttrValueAutowiredAnno("playerVo")
    var playerVo: PlayerVo? = null

    private var player: CommonPlayer? = null

    private val TAG = "PortraitVideoActivity"

    override fun getLayoutId(): Int = R.layout.activity_portrait_video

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

    /**
     * Here the closing event is posted after super.onDestroy, and the AutoSizeConfig design width
     * is left as it is, unlike in the landscape activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(BackgroundMusicControl(1))
    }

    private fun closeActivity() {
        finish()
    }

    override fun initListener() = Unit

    private fun setupPlayer() {
        player = CommonPlayer()
            .attachView(previewPlayer)
            .bindLifecycle(this)

        playerVo?.let {
            previewPlayer.resizeMode = it.resizeMode
            // Requires a non-null uri once playerVo is present, because the !! throws otherwise;
            // the resize mode is applied to the view before play is called.
            player?.play(it.uri!!, it.useCache)

            Logger.i("url: ${it.uri}")
        }
    }

}
