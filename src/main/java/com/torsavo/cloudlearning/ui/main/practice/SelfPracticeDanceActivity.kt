/*
 * Runs a repeat-the-video dance practice session. It first launches a ready-pose check in another
 * activity and waits for its result. It then lays out the teacher video next to the camera preview
 * and plays the video selfPracticeConfig.count times. The call order is initView, openActionCheck,
 * onActivityResult, init, initCameraWithPermissionCheck and initCamera, then playVideo. Each video
 * end advances currentCount, ticks one counter item, plays a random cheer and restarts the video,
 * until the target opens the finish dialog. Most exits go through exitPractice, which posts
 * BackgroundMusicControl(1), releases the camera, players and animation, restores rotation and
 * AutoSize width, then finishes.
 */
package com.torsavo.cloudlearning.ui.main.practice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.app.player.CommonPlayer
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.data.model.bean.ActionCheckVo
import com.torsavo.cloudlearning.data.model.bean.BackgroundMusicControl
import com.torsavo.cloudlearning.data.model.bean.SelfPracticeConfig
import com.torsavo.cloudlearning.data.model.bean.SelfPracticeCount
import com.torsavo.cloudlearning.ui.actioncheck.ActionCheckActivity2
import com.torsavo.cloudlearning.ui.adapter.SelfPracticeCountAdapter
import com.torsavo.cloudlearning.ui.dialog.PracticeControlDialog
import com.torsavo.cloudlearning.ui.dialog.TipDialog
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.google.android.exoplayer2.ui.PlayerView
import com.otaliastudios.cameraview.CameraView
import com.skydoves.progressview.ProgressView
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import me.jessyan.autosize.AutoSizeConfig
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.CameraUtils
import unnamed.ColorResources
import unnamed.EnvManager
import unnamed.DeviceRotationUtil
import org.greenrobot.eventbus.EventBus
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Hdr
import kotlinx.coroutines.Job
import unnamed.Logger
import permissions.dispatcher.PermissionRequest
import unnamed.PoseAction
import unnamed.SessionStore
import com.otaliastudios.cameraview.size.SizeSelectors
import unnamed.dp
import unnamed.onRequestPermissionsResult
import unnamed.initCameraWithPermissionCheck
import unnamed.openPermissionSettings
import unnamed.parseState
import unnamed.setActivityStatusBarColor
import unnamed.gone
import unnamed.visible
import unnamed.showTipDialog
import unnamed.startTicker
import unnamed.showToast

/**
 * 自练模式-跟舞中
 */
@RouterAnno(hostAndPath = "app/SelfPracticeDanceActivity")
class SelfPracticeDanceActivity : BaseActivity<SelfPracticeDanceViewModel, ViewDataBinding>() {

    /**
     * Filled from the router attribute named "selfPracticeConfig". Its url, count, followTeacher
     * and ids drive the whole session, and most methods read it with !!, so they rely on initView
     * having rejected a config without a url.
     */
    @AttrValueAutowiredAnno("selfPracticeConfig")
    @JvmField
    var selfPracticeConfig: SelfPracticeConfig? = null

    /**
     * Created on first use and bound to the playerView in the layout, so it must not be touched
     * before the content view exists.
     */
    private val videoPlayer: CommonPlayer by lazy {
        CommonPlayer().attachView(findViewById(R.id.playerView))
    }
    private val countAdapter: SelfPracticeCountAdapter by lazy { SelfPracticeCountAdapter() }

    /**
     * Number of full video plays finished in this round. It also feeds the progress sum and
     * selects which 1-based counter item is checked.
     */
    private var currentCount = 0
    private val cheerLottie: com.torsavo.cloudlearning.app.util.CommonLottie by lazy {
        com.torsavo.cloudlearning.app.util.CommonLottie(findViewById(R.id.cheerLottieView))
    }
    /**
     * Plays the raw audio clip that accompanies each cheer animation, tied to this activity's
     * lifecycle.
     */
    private val audioPlayer: CommonAudioPlayer by lazy { CommonAudioPlayer().bindLifecycle(this) }


    // 动画文件与对应的音频资源
    private val cheerAnimations = listOf(
        "jiayou.json" to R.raw.jiayou,
        "jianchi.json" to R.raw.jianchi,
        "zuibang.json" to R.raw.zuibang
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_self_practice_dance
    }

    /**
     * The ticker started by startProgressTimer; it is cancelled on reset and on release.
     */
    private var progressJob: Job? = null
    /**
     * Guards startProgressTimer so that extra ready callbacks, such as those after a seekTo, do
     * not start a second ticker. It is reset to false only by resetPractice.
     */
    private var progressRunning = false

    /**
     * Without a video url there is nothing to practise, so the activity exits before any camera or
     * player setup.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (selfPracticeConfig?.url.isNullOrEmpty()) {
            showToast("未配置相应资源！", center = true)
            exitPractice()
            return
        }
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setActivityStatusBarColor()
        // Code 2 is sent here on entry, and exitPractice sends code 1 on the way out.
        EventBus.getDefault().post(BackgroundMusicControl(2))
        // Posting to the camera view delays the pose-check launch until after the view has been
        // laid out.
        findViewById<CameraView>(R.id.camera).post { openActionCheck() }
    }

    /**
     * The save request made from the finish dialog ends the session whether it succeeds or fails.
     */
    override fun initListener() {
        mViewModel.saveResult.observe(this) { resultState ->
            parseState(
                resultState,
                onSuccess = { exitPractice() },
                onError = { exitPractice() }
            )
        }
    }

    /**
     * Shared exit path. Resources are released before finish so the camera and players stop even
     * if destruction is delayed.
     */
    fun exitPractice() {
        EventBus.getDefault().post(BackgroundMusicControl(1))
        releaseResources()
        DeviceRotationUtil.restore(this)
        AutoSizeConfig.getInstance().designWidthInDp = 375
        finish()
    }

    override fun onBackPressed() {
        showControlDialog()
    }

        //启动动作检测页面，结果在onActivityResult中处理
        private fun openActionCheck() {
            // The camera is closed so the pose-check activity can open it. initCamera opens it
            // again later.
            findViewById<CameraView>(R.id.camera).close()
            ActionCheckActivity2.start(
                this,
                ActionCheckVo(type = 1, midRawJson = R.raw.action_ready_pose, actionType = 103, needGlobalAnim = true)
            )
        }


    /**
     * Returns the session to its starting state for "再练一次". Clearing progressRunning lets the next
     * onReady from playVideo start a fresh ticker with a zero bar.
     */
    private fun resetPractice() {
        currentCount = 0
        populateCounts()
        videoPlayer.seekTo(0)
        progressJob?.cancel()
        findViewById<ProgressView>(R.id.videoProgress).progress = 0f
        progressRunning = false
    }

    /**
     * Builds one unchecked item per required repetition, numbered from 1. For a count of 0 the
     * range 1..0 is empty, so the list is empty.
     */
    fun populateCounts() {
        val list = mutableListOf<SelfPracticeCount>()
        for (i in 1..(selfPracticeConfig!!.count)) {
            list.add(SelfPracticeCount(i, false))
        }
        countAdapter.setList(list)
    }

    fun bindControlButton() {
        findViewById<View>(R.id.control).setDebouncedClick {
            showControlDialog()
        }
    }

    /**
     * Runs only after the camera permission check. If no camera is found it stops before playback
     * and leaves the finish dialog to close the activity.
     */
    fun initCamera() {
        findViewById<CameraView>(R.id.camera).apply {
            setUseDeviceOrientation(false)
            setPreviewFrameRate(24f)
            // 使用SizeSelector设置要使用的相机的大小
            val width = SizeSelectors.maxWidth(640)
            val height = SizeSelectors.maxHeight(480)
            val dimensions = SizeSelectors.and(width, height) // 同时遵循这2个规则
            val ratio = SizeSelectors.aspectRatio(AspectRatio.of(4, 3), 0f)
            // The selectors are tried in order. For example, a 1280x960 device size fails the
            // first rule because it is over 640x480, but it passes the plain 4:3 rule. Only when
            // no 4:3 size exists is the biggest size used.
            val result = SizeSelectors.or(
                SizeSelectors.and(ratio, dimensions),
                ratio,
                SizeSelectors.biggest()
            )
            // 如果先遵从前面的规则，再遵从第2个规则，再遵从第三个规则
            setPreviewStreamSize(result)
        }

        when {
            // The front camera is preferred. The back camera is used only when no front camera
            // exists.
            CameraUtils.hasCameraFacing(this, Facing.FRONT) -> {
                findViewById<CameraView>(R.id.camera).apply {
                    setFacing(Facing.FRONT)
                    setHdr(Hdr.OFF)
                }
            }
            CameraUtils.hasCameraFacing(this, Facing.BACK) -> {
                findViewById<CameraView>(R.id.camera).apply {
                    // Flips the back-camera preview horizontally so it mirrors like a front
                    // camera.
                    setRotationY(180f)
                    setFacing(Facing.BACK)
                    setHdr(Hdr.OFF)
                }
            }
            else -> {
                showTipDialog(
                    true,
                    cancelable = false,
                    msg = "没有检测到可用摄像头",
                ) { _, _, _ -> finish() }
                Logger.log("没有检测到可用摄像头")
                return
            }
        }

        // Playback starts only once the camera has been opened, so the video and the user's
        // preview begin together.
        findViewById<CameraView>(R.id.camera).open()
        startPlayback()
    }

    private fun startPlayback() {
        playVideo()
    }

    /**
     * Prepares the stored video at EnvManager.storeUrl() + config url. onReady starts the progress
     * ticker, and onEnd drives the repetition loop.
     */
    fun playVideo() {
        videoPlayer
            .setOnReady {
                startProgressTimer()
            }
            .setOnEnd {
            // Counter items are numbered from 1 and adapter positions from 0. After the first play
            // currentCount is 1, so item 1 is checked at position 0.
            currentCount++
            countAdapter.data.find { it.count == currentCount }?.let {
                it.checked = true
                countAdapter.notifyItemChanged(it.count - 1)
            }
            // When the target is reached, no cheer is shown and the video is not restarted.
            if (currentCount >= selfPracticeConfig!!.count) {
                showFinishDialog()
                return@setOnEnd
            }
            // Picks one of the three animation and audio pairs at random, so each pair's animation
            // and sound stay in sync.
            val anim = cheerAnimations.shuffled().first()
            cheerLottie.load(anim.first)
                .setEndAction { findViewById<LottieAnimationView>(R.id.cheerLottieView).gone() }
                .play()
            audioPlayer.play(anim.second)
            // Rewinds and resumes the same prepared video instead of preparing it again.
            videoPlayer.seekTo(0)
            videoPlayer.player?.setPlayWhenReady(true)
        }
            .prepare(Uri.parse(EnvManager.storeUrl() + selfPracticeConfig!!.url), true, true)
    }


    private fun startProgressTimer() {
        // Returns early if a ticker already exists for this round.
        if (progressRunning) return
        progressRunning = true

        findViewById<ProgressView>(R.id.videoProgress).progress = 0f
        // The bar spans the whole session, which is the video duration times the repetition count,
        // for example 30000 ms × 3 = 90000.
        findViewById<ProgressView>(R.id.videoProgress).max = videoPlayer.getDuration().toFloat() * selfPracticeConfig!!.count
        findViewById<ProgressView>(R.id.videoProgress).visible()
        progressJob = startTicker(lifecycleScope, 1000L, 0L) {
            // Finished plays plus the current position. With a 30000 ms video, currentCount 1 and
            // position 12000, the bar shows 42000 of 90000.
            val total = (videoPlayer.getDuration() * currentCount + videoPlayer.getPosition()).toFloat()
            findViewById<ProgressView>(R.id.videoProgress).progress = total
        }
    }

    fun showCameraPermissionError() {
        showToast("相机权限获取失败！请在权限管理中手动打开相机权限。", center = true)
    }

    fun showCameraPermissionSettingsDialog() {
        showTipDialog(
            true,
            msg = "相机权限获取失败，请在打开权限管理设置允许！"
        ) { _, _, _ ->
            this@SelfPracticeDanceActivity.openPermissionSettings()
        }
    }

    /**
     * Each lazy player and the animation are created on first access, so calling onDestroy on one
     * not yet used creates it first.
     */
    fun releaseResources() {
        if (findViewById<CameraView>(R.id.camera) != null) {
            findViewById<CameraView>(R.id.camera).clearFrameProcessors()
            findViewById<CameraView>(R.id.camera).close()
            findViewById<CameraView>(R.id.camera).destroy()
        }
        progressJob?.cancel()
        cheerLottie.onDestroy()
        audioPlayer.onDestroy()
        videoPlayer.onDestroy()
    }

    private fun showControlDialog() {
        // The video is stopped while the dialog is open and resumed when any button result
        // arrives, before the code is handled.
        videoPlayer.onStop()
        PracticeControlDialog()
            .apply {
                arguments = bundleOf(
                    "ControlDialogType" to 3
                )
            }
            .onDialogResult { dialog, code, _ ->
                videoPlayer.onStrat()
                // Only code 1 leaves the practice. Every other code just closes the dialog and
                // continues.
                when (code) {
                    1 -> {
                        exitPractice()
                        dialog.dismiss()
                    }
                    0 -> {
                        dialog.dismiss()
                    }
                    2 -> {
                        dialog.dismiss()
                    }
                    else -> {
                        dialog.dismiss()
                    }
                }
            }
            .show(supportFragmentManager, "PracticeControlDialog")
    }


    /**
     * Shown after the last repetition with no cancel option. Its left button restarts the round,
     * and any other result saves and then exits through the saveResult observer.
     */
    private fun showFinishDialog() {
        TipDialog()
            .apply {
                arguments = bundleOf(
                    "img" to R.drawable.ic_tip_dialog_top02,
                    "left" to "再练一次",
                    "right" to "返回",
                    "cancelable" to false,
                    "msg" to "恭喜你已经完成练习~",
                )
            }
            .withViewCreatedCallback { dialog, view ->
                val dialog = dialog as TipDialog
                val content = SpanUtils()
                    .append("恭喜你已经完成练习~")
                    .setFontSize(18f.dp.toInt())
                    .setForegroundColor(ColorResources.getColor(R.color.color_highlight))
                    .create()
                dialog.setContent(content)
            }
            .onDialogResult { dialog, code, _ ->
                when (code) {
                    // Starting playback again prepares the video anew, so onReady restarts the
                    // progress ticker that resetPractice cleared.
                    0 -> {
                        resetPractice()
                        startPlayback()
                    }
                    else -> {
                        // The saved duration is the full planned time, for example 30000 ms × 3 =
                        // 90000, and not the measured time. A missing user gives an empty student
                        // id.
                        val duration = videoPlayer.getDuration() * selfPracticeConfig!!.count
                        //保存数据
                        mViewModel.saveSelfPracticeDuration(
                            selfPracticeConfig!!.courseId,
                            duration,
                            selfPracticeConfig!!.id,
                            selfPracticeConfig!!.knowledgeId,
                            SessionStore.getUserInfo()?.studentId ?: ""
                        )
                    }
                }
            }
            .show(supportFragmentManager, "TipDialog")
    }

    /**
     * Runs only after a READY pose result. It sets up the layout and counters, then asks for
     * camera permission before initCamera runs.
     */
    fun init() {
        // When not following a teacher, the video is confined between guideLine and guideLineV75,
        // and the camera, at wrap-content width and full height, is centred in the parent.
        if (!selfPracticeConfig!!.followTeacher) {
            findViewById<PlayerView>(R.id.playerView).setLayoutParams(
                androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(0, -1).apply {
                    startToStart = R.id.guideLine
                    endToEnd = R.id.guideLineV75
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            )
            findViewById<CameraView>(R.id.camera).setLayoutParams(
                androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(-2, -1).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            )
        }
        // A horizontal row of repetition counters with transparent 11 dp gaps.
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(
                this@SelfPracticeDanceActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            adapter = countAdapter
            addItemDecoration(
                VerticalDividerItemDecoration.Builder(this@SelfPracticeDanceActivity).apply {
                    color(ColorResources.getColor(R.color.transparent))
                    size(11f.dp.toInt())
                }.build()
            )
        }
        populateCounts()
        bindControlButton()
        initCameraWithPermissionCheck()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the permission helper extension so the granted or denied path can
        // continue.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun showPermissionRationale(request: PermissionRequest) {
        showTipDialog(
            msg = "没有相机权限将无法使用该服务，是否重新赋予相机权限？"
        ) { _, code, _ ->
            if (code == 0) {
                // Code 0 declines the rationale and cancels the request. Any other code asks for
                // the permission again.
                request.cancel()
            } else {
                request.proceed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with RESULT_OK is handled. Any other result leaves the activity as it
        // is.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val action = (data?.getSerializableExtra("data") as PoseAction)
            // A READY pose starts the session, and any other pose ends it.
            if (action == PoseAction.READY) {
                init()
            } else {
                exitPractice()
            }
        }
    }

}
