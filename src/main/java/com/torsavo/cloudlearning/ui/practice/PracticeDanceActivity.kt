/*
 * Runs a guided dance practice in front of the camera. Pose landmarks from the camera feed either
 * detect a ready pose that opens a section, or are scored against the landmark frames of the video
 * being played. Progress is the stage number in practiceStage: 1, 3 and 5 open a section; 2, 4 and
 * 6 play the warm-up, basic and dance lists; 7 ends the practice. It moves forward through
 * playCurrentItem, the player's end callback, the skip button and a high-five step between
 * sections. Scored frame cells come back through poseTracker's frameListener and ShowScoreTask,
 * which update comparatorResult, the coin total and the score bar, and submitPracticeResult
 * finally hands comparatorResult to PracticeDanceViewModel.
 */
package com.torsavo.cloudlearning.ui.practice

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.torsavo.ai.FrameCell
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.airbnb.lottie.LottieAnimationView
import unnamed.Grade
import unnamed.Logger
import unnamed.dp
import unnamed.formatDecimal
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Size
import android.view.SurfaceView
import android.view.WindowManager
import android.widget.Chronometer
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.torsavo.ai.CFrame
import com.torsavo.ai.model.ActionPose
import com.torsavo.ai.model.LandmarkList
import com.torsavo.cloudlearning.app.base.BaseMediaPipeActivity
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.app.player.CommonPlayer
import com.torsavo.cloudlearning.app.weight.RandomTextView
import com.torsavo.cloudlearning.data.model.bean.Action
import com.torsavo.cloudlearning.data.model.bean.BackgroundMusicControl
import com.torsavo.cloudlearning.data.model.bean.ComparatorResult
import com.torsavo.cloudlearning.data.model.bean.PracticeDetailResponse
import com.torsavo.cloudlearning.data.model.bean.PracticeRecordWrapper
import com.torsavo.cloudlearning.data.model.bean.PracticesItemVo
import com.torsavo.cloudlearning.data.model.bean.RefreshHome
import com.torsavo.cloudlearning.databinding.ActivityPracticeBinding
import com.torsavo.cloudlearning.ui.dialog.PracticeControlDialog
import com.torsavo.cloudlearning.ui.dialog.PracticeFinishDialog
import com.torsavo.cloudlearning.ui.dialog.TipDialog
import com.google.mediapipe.formats.proto.LandmarkProto
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.android.synthetic.main.activity_practice.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.AutoSizeConfig
import unnamed.ActionCheckEngine
import unnamed.ResultListener
import unnamed.StatisticsManager
import org.greenrobot.eventbus.EventBus
import unnamed.CommonUtil
import unnamed.EnvManager
import com.blankj.utilcode.util.GsonUtils
import unnamed.LandmarkTracker
import unnamed.PoseAction
import unnamed.PoseMapper
import unnamed.PracticeDataStore
import unnamed.RectChecker
import com.blankj.utilcode.util.ResourceUtils
import unnamed.ScreenSwitchObserver
import unnamed.DeviceRotationUtil
import unnamed.gone
import unnamed.visible
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

@RouterAnno(hostAndPath = "app/PracticeDanceActivity")
class PracticeDanceActivity :
    BaseMediaPipeActivity<PracticeDanceViewModel, ActivityPracticeBinding>() {

    companion object

    /* ----------- 音视频 ----------- */

    private val loadingLottie by lazy {
        // Each Lottie helper is lazy, so its view is wrapped and its asset loaded only on first
        // use. Most helpers receive the activity through observe(this); the two high-five hand
        // effects are built without it.
        CommonLottie(loadingLottieView).observe(this).setImageAssetsFolder("guideLoading/images/")
            .load("guideLoading/data.json")
    }
    private val readyLottie by lazy {
        CommonLottie(lottieViewReady).observe(this).setImageAssetsFolder("actionReady/images/")
            .load("actionReady/data.json")
    }

    val guideLottie by lazy {
        CommonLottie(guideLottieView).observe(this).setImageAssetsFolder("guide/images/")
            .load("guide/data.json")
    }

    val highFiveLeftLottie by lazy {
        CommonLottie(highFiveLeftView).setImageAssetsFolder("highFiveLeftEffect/images/")
            .load("highFiveLeftEffect/data.json")
    }
    val highFiveRightLottie by lazy {
        CommonLottie(highFiveRightView).setImageAssetsFolder("highFiveRightEffect/images/")
            .load("highFiveRightEffect/data.json")
    }
    val highFiveStatusLottie by lazy {
        CommonLottie(highFiveStatusView).observe(this).setImageAssetsFolder("highFiveIn/images/")
            .load("highFiveIn/data.json")
    }
    val highFiveScoreLottie by lazy {
        CommonLottie(highFiveScoreView).observe(this).setImageAssetsFolder("highFiveScore/images/")
            .load("highFiveScore/data.json")
    }
    private val scoreDecorLottie by lazy {
        CommonLottie(scoreProgressDecor).observe(this)
    }
    private val scoreUpLottie by lazy {
        CommonLottie(scoreUp).observe(this)
    }
    val tipAudioPlayer by lazy { CommonAudioPlayer().bindLifecycle(this) } // 提示语音（单独管理播放）
    val effectAudioPlayer by lazy { CommonAudioPlayer().bindLifecycle(this) }
    /**
     * This Chronometer is not attached to the layout. Only its base and start/stop are used, as
     * the clock behind startChronometer and pauseChronometer.
     */
    private val chronometer by lazy { Chronometer(this@PracticeDanceActivity) }

    // 引导框在布局中的位置
    val guideRect by lazy {
        // A lazy value is computed once and cached. A View's bounds are all zero before layout, so
        // the first read must come after ivGuideRect has been laid out, or the zero rectangle
        // stays for the life of the activity.
        Rect().apply {
            top = ivGuideRect.top
            left = ivGuideRect.left
            bottom = ivGuideRect.bottom
            right = ivGuideRect.right
        }
    }
    private var readyPoseTimeoutJob: Job? = null // 准备动作20秒超时
    var guideTimeoutJob: Job? = null // 引导20秒超时
    private var elapsedTime: Long = 0
    /**
     * Index into the list of the current section. Section-end handlers move it forward or reset it
     * to 0 when the last item finishes; a skip sets it to the last index so the handler treats the
     * section as done.
     */
    private var currentIndex = 0
    var player: CommonPlayer? = null
    private var videoProgressJob: Job? = null

    /**
     * Sum of the durations of the items already finished in the current section;
     * startVideoProgress adds the player position to it to draw the bar.
     */
    private var progressOffset = 0F

    /**
     * The currentIndex value at which the next finished item's duration is added to
     * progressOffset; it starts at 1 because item 0 needs no offset.
     */
    private var progressItemIndex = 0
    /**
     * Set by a skip and read by the section-end handlers, so a skipped section goes straight to
     * the next guide without a high five. playCurrentItem and those handlers clear it.
     */
    private var skipped = false
    /**
     * True from a detected high five until onHighFiveDone runs; while it is set, a skip ends the
     * high five instead of acting on the stage.
     */
    private var skipPending = false
    private var practiceStarted = false // 是否已经开启练习流程
    private var finishDialogShown = false // 是否生成练习完成弹窗

    /* ----------- 业务状态 ----------- */
    private val TAG = "PracticeDanceActivity"
    /**
     * Receives landmarks only in stages 4 and 6 and reports scored frame cells through
     * frameListener.
     */
    private val poseTracker = LandmarkTracker()
    /**
     * Receives landmarks only in stages 1, 3 and 5; it holds just the ready pose and reports
     * through the ResultListener set in initPoseTracker.
     */
    private val actionController by lazy { ActionCheckEngine() }
    val controlHandler = ControlHandler()
    val highFiveActive = AtomicBoolean(false) // 是否处于击掌环节
    private val leftHandRect = Rect()
    private val rightHandRect = Rect()

    // 1 开启热身, 2 热身, 3 开启基本功, 4 基本功, 5 开启舞段, 6 舞段, 7 练习结束
    var practiceStage = 1
    private var currentPractice: PracticesItemVo? = null
    private var warmUpList: MutableList<PracticesItemVo> = mutableListOf()
    private var basicList: MutableList<PracticesItemVo> = mutableListOf()
    private var danceList: MutableList<PracticesItemVo> = mutableListOf()
    lateinit var comparatorResult: ComparatorResult
    /**
     * While this is below 3, coins are added, the coin animation and hint play, and the coin
     * container is shown.
     */
    var todayPracticeTimes = 0
    private var practiceCount = 0
    /**
     * The finish dialog shows this plus one, so it counts the practice just completed.
     */
    var homeworkTodayPracticeCount = 0
    private var homeworkMainId = ""
    /**
     * Read once from PracticeDataStore when the activity is constructed; null makes initPractice,
     * initScoreProgress and submitPracticeResult show the error tip.
     */
    val practiceDetail: PracticeDetailResponse? = PracticeDataStore.get()
    private var totalVideoDuration = 0L
    /**
     * Pairs of Lottie asset and voice resource; ShowScoreTask plays one at random for a frame that
     * earns no grade.
     */
    private val encourageList = listOf(
        "jiayou.json" to R.raw.jiayou,
        "jianchi.json" to R.raw.jianchi,
        "zuibang.json" to R.raw.zuibang
    )
    private var scoreProgressFrame = 0 // 积分进度条当前帧
    var recordSuccess = false
    /**
     * Level reached on the score bar, 0 to 4. Each level adds 18 frames to the target frame, and
     * each band in updateScoreProgress sets it.
     */
    private var scoreLevel = 0

    override fun createPreviewView(): SurfaceView = aiPreView.getPreView()

    override fun getPreviewSize() = Size(1280, 960)

    override fun onCameraPermissionDenied() {
        showTip("相机权限获取失败！请在权限管理中手动打开相机权限。")
    }

    /**
     * Every landmark list reaches the preview. Only opening stages feed ready detection and only
     * playing stages 4 and 6 feed scoring, so the warm-up (2) and the end (7) are not scored.
     */
    override fun onPoseLandmarks(landmarks: LandmarkProto.NormalizedLandmarkList) {
        aiPreView.onLandmarksReceived(landmarks)
        when (practiceStage) {
            1, 3, 5 -> actionController.processLandmarks(landmarks)

            4, 6 -> poseTracker.onPoseDetected(landmarks)
        }
    }

    /**
     * Writes the count into the same comparatorResult object and marks the dialog shown, which
     * keeps onStop from closing the activity while it is open.
     */
    private fun showFinishDialog() {
        val practiceFinishDialog = PracticeFinishDialog()
        val data = comparatorResult
        data.countHomeWorkTodayPracticesNumber = homeworkTodayPracticeCount + 1
        finishDialogShown = true
        val args = bundleOf("data" to data)
        practiceFinishDialog.arguments = args
        practiceFinishDialog.onDialogResult(PracticeResultDialogHandler(this)).show(supportFragmentManager, "PracticeFinishDialog")
    }

    /**
     * The tip has only one button and cannot be cancelled, so every error shown here ends in
     * exitPractice.
     */
    fun showTip(msg: String = "练习资源加载异常！") {
        val tipDialog = TipDialog()
        tipDialog.arguments = bundleOf("hideLeft" to true, "cancelable" to false, "msg" to msg)
        tipDialog.onDialogResult { _, _, _ ->
            controlHandler.exitPractice()
        }.show(supportFragmentManager, "TipDialog")
    }

    /**
     * Stops the prompts and timeouts in all cases. Outside a high five, the stage decides what to
     * do: opening stages skip the ready pose, and playing stages jump to the section's last item
     * and end it.
     */
    fun onSkipClicked() {
        skipped = true
        tipAudioPlayer.stopPlayback() // 停止其余音频播放
        readyPoseTimeoutJob?.cancel()
        guideTimeoutJob?.cancel()
        aiPreView.setNeedCheckRect(false)
        // compareAndSet both tests and clears the high-five flag. When a high five was active, or
        // a detected one is still animating (skipPending), control falls through to end it as a
        // skip.
        if (!highFiveActive.compareAndSet(true, false) && !skipPending) {
            when (practiceStage) {
                1 -> {
                    stopAllAndReset()
                    StatisticsManager.trackEvent(
                        "homework_details_act_reco_skip_button_click",
                        linkedMapOf(),
                        "page_homework_details"
                    )
                    StatisticsManager.trackEventDirect("Learning_Exercise_Skip", mutableMapOf("Skip_Link" to "开启热身环节"), "")
                }

                2 -> {
                    // Setting the last index makes onWarmUpSectionEnd take its section-finished
                    // branch, and because skipped is true it opens the basic guide without a high
                    // five.
                    currentIndex = warmUpList.size - 1
                    addIntegral(10)
                    player?.stopPlayback()
                    onWarmUpSectionEnd()
                    StatisticsManager.trackEvent(
                        "homework_details_warm_up_skip_button_click",
                        linkedMapOf(),
                        "page_homework_details"
                    )
                    StatisticsManager.trackEventDirect("Learning_Exercise_Skip", mutableMapOf("Skip_Link" to "热身环节"), "")
                }

                3 -> {
                    stopAllAndReset()
                    StatisticsManager.trackEventDirect("Learning_Exercise_Skip", mutableMapOf("Skip_Link" to "开启基本功环节"), "")
                }

                4 -> {
                    currentIndex = basicList.size - 1
                    addIntegral(10)
                    player?.stopPlayback()
                    onBasicSectionEnd()
                    StatisticsManager.trackEvent(
                        "homework_details_jbg_skip_button_click",
                        linkedMapOf(),
                        "page_homework_details"
                    )
                    StatisticsManager.trackEventDirect("Learning_Exercise_Skip", mutableMapOf("Skip_Link" to "基本功环节"), "")
                }

                5 -> {
                    stopAllAndReset()
                    StatisticsManager.trackEventDirect("Learning_Exercise_Skip", mutableMapOf("Skip_Link" to "开启舞段环节"), "")
                }

                6 -> {
                    currentIndex = danceList.size - 1
                    addIntegral(10)
                    player?.stopPlayback()
                    onDanceSectionEnd()
                    StatisticsManager.trackEvent(
                        "homework_details_wd_skip_button_click",
                        linkedMapOf(),
                        "page_homework_details"
                    )
                    StatisticsManager.trackEventDirect("Learning_Exercise_Skip", mutableMapOf("Skip_Link" to "舞段环节"), "")
                }
            }
            return
        }
        // A skipped high five earns 10 coins and is reported with result 1, while a detected one
        // earns none.
        addIntegral(10)
        onHighFiveDone(1)
    }

    /**
     * The ready animation's end arms the 20-second reminder. The engine is reset so an earlier
     * detection does not carry over.
     */
    fun startReadyPhase() {
        readyLottie.setEndAction { checkReadyPoseTimeout() }
            .play()
        tipAudioPlayer.play(R.raw.tip_ready_pose)
        actionController.reset()
    }

    /**
     * Restarts from the basic-skill opening (stage 3) with read true, so showGuide shows the guide
     * box and waits for the ready pose instead of playing at once. Score, coins, timer and index
     * are all reset.
     */
    fun startPractice() {
        mViewModel.getPracticesDancePageStat(homeworkMainId)
        practiceStarted = true
        finishDialogShown = false
        totalVideoDuration = 0L
        practiceDetail?.apply {
            practicesItemVos.forEach {
                // Only items whose type is not 0 count here, so the warm-up duration is left out
                // of the total used to cap the submitted duration.
                if (it.type != 0) {
                    totalVideoDuration += it.duration
                }
            }
        }
        val readyLandmarks =
            GsonUtils.fromJson(
                ResourceUtils.readRaw2String(R.raw.action_ready_pose),
                LandmarkList::class.java
            )
        val keyPoints = readyLandmarks.landmark
        val readyPose = ActionPose().apply {
            action = PoseAction.READY
        }
        val pose = PoseMapper.populatePose(keyPoints, readyPose)
        actionController.setPoses(mutableListOf(pose as ActionPose))
        practiceStage = 3
        tvIntegral.text = "0"

        currentIndex = 0
        elapsedTime = 0
        comparatorResult.reset()
        resetScore()
        showGuide(true)
    }

    fun startChronometer() {
        // Sets the base so the clock continues from the saved time: with 5000 ms saved, base
        // becomes now minus 5000 and the count resumes at 5 seconds.
        chronometer.base = if (elapsedTime == 0L) {
            SystemClock.elapsedRealtime()
        } else {
            SystemClock.elapsedRealtime() - elapsedTime
        }
        chronometer.start()
    }

    fun pauseChronometer() {
        // Saves the time run so far; startChronometer uses it to resume after the next item
        // starts.
        elapsedTime = SystemClock.elapsedRealtime() - chronometer.base
        chronometer.stop()
        Logger.i("累计练习时间：$elapsedTime")
    }

    /**
     * Example: a total of 20 plus 10 shows 30 with the rolling-digit animation; once
     * todayPracticeTimes reaches 3, nothing is added or shown.
     */
    fun addIntegral(integral: Int) {
        if (todayPracticeTimes < 3) {
            comparatorResult.integral = comparatorResult.integral + integral
            tvIntegral.text = comparatorResult.integral.toString()
            tvIntegral.setSpeeds(RandomTextView.defaultSpeeds())
            tvIntegral.start()
        }
    }

    /**
     * Only records analytics for the stage in which the end button was pressed; it changes no
     * state.
     */
    fun trackEndClicked() {
        StatisticsManager.trackPageExit("page_homework_details")
        when (practiceStage) {
            1 -> {
                StatisticsManager.trackEvent(
                    "homework_details_act_reco_end_button_click",
                    linkedMapOf(),
                    "page_homework_details"
                )
                StatisticsManager.trackEventDirect("Learning_Exercise_End", mutableMapOf("End_Link" to "开启热身环节"), "")
            }

            2 -> {
                StatisticsManager.trackEvent(
                    "homework_details_warm_up_end_button_click",
                    linkedMapOf(),
                    "page_homework_details"
                )
                StatisticsManager.trackEventDirect("Learning_Exercise_End", mutableMapOf("End_Link" to "热身环节"), "")
            }

            3 -> StatisticsManager.trackEventDirect("Learning_Exercise_End", mutableMapOf("End_Link" to "开启基本功环节"), "")

            4 -> {
                StatisticsManager.trackEvent(
                    "homework_details_jbg_end_button_click",
                    linkedMapOf(),
                    "page_homework_details"
                )
                StatisticsManager.trackEventDirect("Learning_Exercise_End", mutableMapOf("End_Link" to "基本功环节"), "")
            }

            5 -> StatisticsManager.trackEventDirect("Learning_Exercise_End", mutableMapOf("End_Link" to "开启舞段环节"), "")

            6 -> {
                StatisticsManager.trackEvent(
                    "homework_details_wd_end_button_click",
                    linkedMapOf(),
                    "page_homework_details"
                )
                StatisticsManager.trackEventDirect("Learning_Exercise_End", mutableMapOf("End_Link" to "舞段环节"), "")
            }
        }
    }

    override fun initListener() {
        // Both a successful and a failed submission post recordWrapper, so the finish dialog opens
        // either way, and recordSuccess later decides whether exitPractice posts RefreshHome.
        mViewModel.saveResult.observe(this, BooleanResultObserver<Any>(this))
        mViewModel.recordWrapper.observe(this, object : Observer<PracticeRecordWrapper> {
            override fun onChanged(value: PracticeRecordWrapper) {
                recordSuccess = value.success
                comparatorResult.practicesTimeBoardVos = value.practicesTimeBoardVos.toMutableList()
                showFinishDialog()
            }
        })
        mViewModel.statInfoResult.observe(this, StatInfoObserver<Any>(this))
    }

    private fun onFrameCell(cell: FrameCell) {
        runOnUiThread(ShowScoreTask(cell))
    }

    /**
     * Replaces any pending reminder. The guide animation's end action calls this again, so after
     * the replay the reminder is re-armed, repeating every 20 seconds plus the animation length
     * until the job is cancelled or the end action cleared.
     */
    private fun checkGuideTimeout() {
        if (guideTimeoutJob != null) {
            guideTimeoutJob?.cancel()
            guideTimeoutJob = null
        }
        guideTimeoutJob = lifecycleScope.launch {
            delay(20000)
            if (!isActive) {
                return@launch
            }
            guideLottie.play()
            tipAudioPlayer.play(R.raw.tip_guide_stand_in_box)
        }
    }

    /**
     * Same loop as checkGuideTimeout for the ready animation; onReadyAction and stopAllAndReset
     * break it by clearing the end action before stopping.
     */
    private fun checkReadyPoseTimeout() {
        if (readyPoseTimeoutJob != null) {
            readyPoseTimeoutJob?.cancel()
            readyPoseTimeoutJob = null
        }
        readyPoseTimeoutJob = lifecycleScope.launch {
            delay(20000)
            if (!isActive) {
                return@launch
            }
            readyLottie.play()
            tipAudioPlayer.play(R.raw.tip_ready_pose)
        }
    }

    // 按得分推进积分进度条，到达段位时播放升级动画和音效
    private fun updateScoreProgress(score: Float) {
        // A zero score adds nothing and must not replay the bar or a level-up effect.
        if (score == 0.0F) {
            return
        }
        comparatorResult.score = comparatorResult.score + score
        val progress = comparatorResult.score / comparatorResult.totalPoint
        // Worked example with totalPoint 100: a score total of 25 gives progress 0.25 and 0.2275
        // here, so 0.2275 × 264 + 0.5 = 60.56 becomes frame 60. At level 0 that falls in 48..66,
        // giving silver, frame 66 and level 1.
        val lottieProgress = progress * 0.91
        Logger.i("得分进度--------- $progress   lotte进度：$lottieProgress")
        // After level 1, a total of 30 gives 0.273 × 264 + 0.5 = 72.57, so 72 plus 18 is 90. This
        // falls between bands, so the bar plays frames 67 to 90 with no level-up asset or sound.
        var endFrame = (lottieProgress * 264 + 0.5).toInt() + scoreLevel * 18
        val asset: String
        val sound: Int
        when {
            endFrame in 48..66 -> {
                scoreLevel = 1
                asset = "upSilver.json"
                endFrame = 66
                sound = R.raw.level_up_silver
            }

            endFrame in 114..132 -> {
                scoreLevel = 2
                asset = "upGold.json"
                endFrame = 132
                sound = R.raw.level_up_gold
            }

            endFrame in 180..198 -> {
                scoreLevel = 3
                asset = "upDiamond.json"
                endFrame = 198
                sound = R.raw.level_up_diamond
            }

            endFrame >= 246 -> {
                scoreLevel = 4
                asset = "upShinyo.json"
                endFrame = 262
                sound = R.raw.level_up_shinyo
            }

            else -> {
                asset = ""
                sound = 0
            }
        }
        // Once the bar has reached its last frame, later scores only start the decoration
        // animation, and only when it is not already playing.
        if (scoreProgressFrame >= 262) {
            if (scoreDecorLottie.isPlaying) {
                return
            }
            scoreDecorLottie.setImageAssetsFolder("practiceShinyoDecor/images/")
                .load("practiceShinyoDecor/data.json").play()
        } else if (scoreProgressFrame + 1 <= endFrame) {
            scoreProgress.setMinAndMaxFrame(scoreProgressFrame + 1, endFrame)
            scoreProgressFrame = endFrame
            scoreProgress.playAnimation()
            if (asset.isNotEmpty()) {
                scoreUpLottie.load(asset).setEndAction {
                    scoreUp.gone()
                }.play()
            }
            if (sound != 0) {
                tipAudioPlayer.play(sound)
            }
        } else {
            Logger.w("触发最小进度，禁止播放 min: ${scoreProgressFrame + 1} - max: $endFrame")
        }
    }

    /**
     * Each action becomes a cell whose type copies action.state, so actions marked 1 by
     * initPractice become coin-bearing cells in ShowScoreTask. Landmark times become CFrame
     * timestamps.
     */
    fun toFrameCells(actions: List<Action>): List<FrameCell> {
        return actions.map { action ->
            FrameCell().apply {
                this.name = action.name
                this.type = action.state
                val f = action.landmarks.map { data ->
                    CFrame(data.time.toLong()).apply {
                        this.pose = PoseMapper.populatePose(data.landmark)
                    }
                }
                frames.addAll(f)
            }
        }
    }

    /**
     * Any detected pose stops the loading animation and the prompt, but only READY starts the
     * countdown. Its end stops ready detection and the reminder, then plays the current item and
     * starts the progress bar.
     */
    private fun onReadyAction(action: PoseAction) {
        loadingLottie.stop()
        tipAudioPlayer.stopPlayback()
        if (action == PoseAction.READY) {
            loadingLottie.setStartAction {
                tipAudioPlayer.play(R.raw.tip_practice_start)
            }.setEndAction {
                readyLottie.setEndAction(null).stop()
                loadingLottieView.gone()
                readyPoseTimeoutJob?.cancel()
                actionController.stop()
                playCurrentItem()
                startVideoProgress()
            }.play()
        }
    }

    /**
     * Splits the practice items into the three section lists by type (0, 1, 2); items with any
     * other type are dropped. It also picks which actions earn coins.
     */
    fun initPractice() {
        if (practiceDetail == null) {
            showTip("数据初始化异常！")
            return
        }
        practiceDetail!!.practicesItemVos.forEach {
            totalVideoDuration += it.duration
            when (it.type) {
                0 -> warmUpList.add(it)
                1 -> basicList.add(it)
                2 -> danceList.add(it)
            }
        }

        //计算总点位，然后随机显示
        var basicPointCount = 0
        basicList.forEach {
            basicPointCount += (it.actions?.size ?: 0)
        }
        var dancePointCount = 0
        danceList.forEach {
            dancePointCount += (it.actions?.size ?: 0)
        }
        //随机次数 = 点位 / 10，基本功最多9，舞段最多1
        val basicPointRandom = (basicPointCount / 10).coerceAtMost(9)
        val dancePointRandom = (dancePointCount / 10).coerceAtMost(1)


        Logger.i(
            """ 
            |基本功点位数：$basicPointCount 随机次数：$basicPointRandom 
            |舞段点位数：$dancePointCount 随机次数：$dancePointRandom 
        """.trimMargin()
        )

        //确认了多少个点位后，然后确定随机哪些
        lifecycleScope.launch {
            val basicPointRandomSet = buildPointSet(basicPointCount, basicPointRandom)
            val dancePointRandomSet = buildPointSet(dancePointCount, dancePointRandom)

            //设置基本功点位
            var index: Int = 0
            // Indices run across all items of the list in order: with two items of 3 actions each,
            // index 4 is the second action of the second item. Each index is removed once matched.
            basicList.forEach {
                it.actions?.forEach {
                    if (basicPointRandomSet.contains(index)) {
                        it.state = 1
                        basicPointRandomSet.remove(index)
                    }
                    index++
                }
            }
            //设置舞段
            index = 0
            danceList.forEach {
                it.actions?.forEach {
                    if (dancePointRandomSet.contains(index)) {
                        it.state = 1
                        dancePointRandomSet.remove(index)
                    }
                    index++
                }
            }
        }
    }

    /**
     * Runs RandomSetCoroutine on the Default dispatcher and returns its set of indices to the
     * caller's context.
     */
    suspend fun buildPointSet(
        countPoint: Int,
        randomPoint: Int
    ): TreeSet<Int> = withContext(Dispatchers.Default) {
        RandomSetCoroutine(randomPoint, countPoint)()
    }

    fun initPlayer() {
        // The player's end callback advances the section by stage; in any other stage a finished
        // video does nothing.
        player = CommonPlayer().attachView(previewPlayer).setOnEnd {
            when (practiceStage) {
                2 -> onWarmUpSectionEnd()
                4 -> onBasicSectionEnd()
                6 -> onDanceSectionEnd()
            }
        }
    }

    fun initScoreProgress() {
        if (practiceDetail == null) {
            showTip("数据初始化异常！")
            return
        }
        scoreProgress.setImageAssetsFolder("practiceScoreProgress/images/")
        scoreProgress.setAnimation("practiceScoreProgress/data.json")
        var count = 0
        var totalPoint = 0F
        // Every action counts for 100 points regardless of duration: items with 3 and 5 actions
        // give a count of 8 and a totalPoint of 800. Items with null actions are ignored.
        practiceDetail!!.practicesItemVos.forEach { li ->
            if (li.actions != null) {
                count += li.actions?.size!!
                val item = li.duration.let {
                    li.actions?.size!! * 100
                }
                totalPoint += item
            }
        }
        comparatorResult = ComparatorResult(count, totalPoint = totalPoint)
    }

    fun initPoseTracker() {
        // Scored cells are sent to the UI thread through onFrameCell.
        poseTracker.frameListener = {
            onFrameCell(it)
        }
        val readyLandmarks =
            GsonUtils.fromJson(
                ResourceUtils.readRaw2String(R.raw.action_ready_pose),
                LandmarkList::class.java
            )
        val keyPoints = readyLandmarks.landmark
        val readyPose = ActionPose().apply {
            action = PoseAction.READY
        }
        val pos = PoseMapper.populatePose(keyPoints, readyPose)
        actionController.setPoses(mutableListOf(pos as ActionPose))
        actionController.setResultListener(object : ResultListener {
            override fun onResult(action: PoseAction, state: ActionCheckEngine.State) {
                when (state) {
                    ActionCheckEngine.State.START -> {
                        Logger.i("initView: 开始倒计时======$action")
                        runOnUiThread {
                            // A ready pose is ignored once the practice has ended (stage 7).
                            if (practiceStage != 7) {
                                onReadyAction(action)
                            }
                        }
                    }

                    ActionCheckEngine.State.CHANGE -> {
                        Logger.i("initView: 重新开始新的姿势倒计时======$action")
                        runOnUiThread {
                            when (practiceStage) {
                            }
                        }
                    }

                    ActionCheckEngine.State.STOP -> {
                        runOnUiThread {
                            when (practiceStage) {
                            }
                        }
                    }

                    else -> Logger.i("initView: 未检测到======$action")
                }
            }
        })
        // Hands the media player to the tracker, so initPlayer must run before this method, as
        // initView orders them.
        poseTracker.player = player?.player
    }

    private fun startVideoProgress() {
        videoProgressJob?.cancel()
        videoProgressJob = lifecycleScope.launch {
            var totalDuration = 0L
            var items: List<PracticesItemVo>? = null
            // Only playing stages pick a list; in any other stage items stays null and the job
            // ends without showing the bar.
            when (practiceStage) {
                2 -> {
                    items = warmUpList
                    totalDuration = items.sumOf {
                        it.duration
                    }
                }

                4 -> {
                    items = basicList
                    totalDuration = items.sumOf { it.duration }
                }

                6 -> {
                    items = danceList
                    totalDuration = items.sumOf {
                        it.duration
                    }
                }
            }
            if (items == null) {
                return@launch
            }
            videoProgress.max = totalDuration.toFloat()
            videoProgress.progress = 0f
            videoProgress.visible()
            progressOffset = 0f
            progressItemIndex = 1
            if (!isActive) {
                return@launch
            }
            delay(800)
            while (true) {
                val itemCurrent = player!!.getPosition()
                // Example with durations 30000 and 45000: when currentIndex becomes 1, the offset
                // grows by 30000, so a player position of 12000 shows 42000 of 75000. The bar
                // treats the durations and the player position as the same unit.
                if (currentIndex > 0 && currentIndex == progressItemIndex) {
                    progressItemIndex = currentIndex + 1
                    progressOffset += items[currentIndex - 1].duration
                }
                videoProgress.progress = progressOffset + itemCurrent
                Logger.i("==========videoProgress:${videoProgress.progress}  --- totalProgress:$totalDuration")
                if (!isActive) {
                    return@launch
                }
                delay(800)
            }
        }
    }

    /**
     * The init order matters: the lists and comparatorResult must exist before the player and
     * tracker, and showGuide starts stage 1 with the guide box.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        CommonUtil.setupWindow(this)
        // Code 2 is posted here, and exitPractice posts code 1 when leaving.
        EventBus.getDefault().post(BackgroundMusicControl(2))

        initPractice()
        initScoreProgress()
        initPlayer()
        initPoseTracker()
        aiPreView.stopFireAnimations()
        showGuide()
        mDatabind.setClickHandler(controlHandler)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                controlHandler.exitPractice()
            }
        })
        // A null detail or homeworkMainId shows the error tip here, as initPractice does for a
        // null detail.
        homeworkMainId = practiceDetail?.homeworkMainId ?: run {
            if (practiceDetail != null) showTip("数据初始化异常！")
            return
        }
        mViewModel.getPracticesDancePageStat(homeworkMainId)
    }

    /**
     * Sets the flag that onSkipClicked checks, shows both hands, and parks their effects at the
     * start of the animation until a match.
     */
    fun startHighFive() {
        guide_tips_tv.visible()
        guide_tips_tv.text = "和壹仔击个掌吧"
        start_layout.gone()
        highFiveActive.set(true)
        when (practiceStage) {
            2 -> StatisticsManager.trackEventDirect("Learning_HighFiveInteraction_Entry", mutableMapOf("HighFiveInteraction_Entry" to "热身"), "")
            4 -> StatisticsManager.trackEventDirect("Learning_HighFiveInteraction_Entry", mutableMapOf("HighFiveInteraction_Entry" to "基本功"), "")
            6 -> StatisticsManager.trackEventDirect("Learning_HighFiveInteraction_Entry", mutableMapOf("HighFiveInteraction_Entry" to "舞段"), "")
        }
        highFiveContainer.visible()
        highFiveLeftView.visible()
        highFiveRightView.visible()
        highFiveLeftLottie.setProgressRange(0f, 0.01f).setEndAction(null).play()
        highFiveRightLottie.setProgressRange(0f, 0.01f).setEndAction(null).play()
        // 手掌检测区域比动画视图向内收缩
        val normalRectHf = (110F.dp - 53F.dp) / 2
        leftHandRect.set(
            highFiveLeftView.left + normalRectHf,
            highFiveLeftView.top + normalRectHf,
            highFiveLeftView.right - normalRectHf,
            highFiveLeftView.bottom - normalRectHf
        )
        rightHandRect.set(
            highFiveRightView.left + normalRectHf,
            highFiveRightView.top + normalRectHf,
            highFiveRightView.right - normalRectHf,
            highFiveRightView.bottom - normalRectHf
        )
        highFiveStatusLottie.setImageAssetsFolder("highFiveIn/images/").load("highFiveIn/data.json")
            .setEndAction {}.play()
        tipAudioPlayer.play(R.raw.high_five_in)
        // Only a match of type 1 counts as a high five.
        aiPreView.setRectChecker(
            RectChecker(1, leftRect = leftHandRect, rightRect = rightHandRect)
        ) { type, matched ->
            if (type == 1 && matched) {
                onHighFiveSuccess()
            }
        }

        StatisticsManager.trackPageEnter("Learning_HighFiveInteraction_Time")
    }

    /**
     * result 0 means a detected high five and 1 means a skip. The stage decides what follows:
     * basic guide after warm-up, dance guide after basic, and submission after dance.
     */
    fun onHighFiveDone(result: Int) {
        StatisticsManager.trackPageExit("Learning_HighFiveInteraction_Time")
        highFiveLeftView.gone()
        highFiveRightView.gone()
        highFiveStatusView.gone()
        highFiveContainer.gone()
        when (practiceStage) {
            2 -> {
                startBasicGuide()
                if (result == 0) {
                    StatisticsManager.trackEvent(
                        "homework_details_warm_up_high_five_success_button_click",
                        linkedMapOf(),
                        "page_homework_details"
                    )
                } else {
                    StatisticsManager.trackEvent(
                        "homework_details_warm_up_high_five_skip_button_click",
                        linkedMapOf(),
                        "page_homework_details"
                    )
                }
            }

            4 -> {
                startDanceGuide()
                if (result == 0) {
                    StatisticsManager.trackEvent(
                        "homework_details_jbg_high_five_success_button_click",
                        linkedMapOf(),
                        "page_homework_details"
                    )
                } else {
                    StatisticsManager.trackEvent(
                        "homework_details_jbg_high_five_skip_button_click",
                        linkedMapOf(),
                        "page_homework_details"
                    )
                }
            }

            6 -> {
                submitPracticeResult()
                if (result == 0) {
                    StatisticsManager.trackEvent(
                        "homework_details_wd_high_five_success_button_click",
                        linkedMapOf(),
                        "page_homework_details"
                    )
                } else {
                    StatisticsManager.trackEvent(
                        "homework_details_wd_high_five_skip_button_click",
                        linkedMapOf(),
                        "page_homework_details"
                    )
                }
            }
        }
        // Cleared last, so the end action of the score animation that is still playing no longer
        // calls this again.
        skipPending = false
    }

    //击掌
    private fun onHighFiveSuccess() {
        // The flags are set before the UI work is posted, so a skip arriving meanwhile finishes
        // the high five as a skip, and the animation's end then does nothing.
        skipPending = true
        highFiveActive.set(false)
        runOnUiThread {
            highFiveStatusLottie.stop()
            highFiveLeftLottie.setProgressRange(0f, 1f).play()
            highFiveRightLottie.setProgressRange(0f, 1f).play()
            highFiveScoreLottie.setEndAction { if (skipPending) onHighFiveDone(0) }.play()
        }
    }

    /**
     * Stage 3 without read makes showGuide play the first basic item at once, with no guide box or
     * ready pose.
     */
    fun startBasicGuide() {
        practiceStage = 3
        showGuide()
    }

    fun startDanceGuide() {
        practiceStage = 5
        showGuide()
    }

    /**
     * Sets stage 7 first, which stops ready detection and scoring from routing more work.
     */
    fun submitPracticeResult() {
        StatisticsManager.trackPageExit("page_homework_details")
        practiceStage = 7
        start_layout.gone()
        // The duration is clamped to 0..totalVideoDuration in milliseconds and sent in seconds: an
        // elapsed 200000 with a total of 180000 is sent as 180.
        comparatorResult.duration = Math.max(0, elapsedTime)
        practiceCount += 1
        comparatorResult.practiceCount = practiceCount
        comparatorResult.totalDuration = totalVideoDuration
        Logger.i("PracticeDuration：${comparatorResult.duration}  totalVideoDuration: $totalVideoDuration")
        if (comparatorResult.duration > totalVideoDuration) {
            comparatorResult.duration = totalVideoDuration
        }
        val divide = comparatorResult.transProgress()
        val duration = divide.formatDecimal(0)
        if (practiceDetail == null) {
            showTip("数据初始化异常！")
            return
        }
        mViewModel.getPracticeDurationListAndRecordPractice(
            practiceDetail!!.scheduleId!!,
            practiceDetail!!.homeworkMainId!!,
            practiceDetail!!.classHour!!,
            comparatorResult.duration / 1000L,
            comparatorResult.perfectCount,
            comparatorResult.greatCount,
            comparatorResult.niceCount,
            comparatorResult.goodCount,
            duration,
            comparatorResult.integral,
            comparatorResult.totalPoint.toInt()
        )
        // 提交统计数据
    }

    /**
     * Playing frame 0 to 0 puts the bar back at its empty frame.
     */
    fun resetScore() {
        scoreProgressFrame = 0
        scoreLevel = 0
        scoreDecorLottie.stop()
        scoreProgress.setMinAndMaxFrame(0, 0)
        scoreProgress.playAnimation()
    }

    /**
     * Stage 1 always uses the guide box. Stage 3 uses it only when read is true, and stage 5 never
     * does; both then play directly and start the progress bar.
     */
    fun showGuide(read: Boolean = false) {
        when (practiceStage) {
            1 -> {
                start_layout.gone()
                guide_tips_tv.text = "如果遇到了困难，可以点击屏幕选择跳过"
                guide_tips_tv.visible()
                guideLayout.visible()
                guideTitleTv.text = "开启练习之旅"
                startGuide()
                StatisticsManager.trackEventDirect("Learning_OpeningLink_Entry", mutableMapOf("OpeningLink_Entry" to "热身"), "")
            }

            3 -> {
                start_layout.gone()
                guide_tips_tv.text = "如果遇到了困难，可以点击屏幕选择跳过"
                guide_tips_tv.visible()
                guideLayout.visible()
                guideTitleTv.text = "开启基本功环节"
                if (read) {
                    startGuide()
                } else {
                    playCurrentItem()
                }
                startVideoProgress()
                StatisticsManager.trackEventDirect("Learning_OpeningLink_Entry", mutableMapOf("OpeningLink_Entry" to "基本功"), "")
                StatisticsManager.trackEventDirect("Learning_WarmUp_End", mutableMapOf("WarmUp_End" to "WarmUp_End"), "")
            }

            5 -> {
                start_layout.gone()
                guide_tips_tv.text = "如果遇到了困难，可以点击屏幕选择跳过"
                guide_tips_tv.visible()
                guideLayout.visible()
                guideTitleTv.text = "开启舞段环节"
                playCurrentItem()
                startVideoProgress()
                StatisticsManager.trackEventDirect("Learning_OpeningLink_Entry", mutableMapOf("OpeningLink_Entry" to "舞段"), "")
                StatisticsManager.trackEventDirect("Learning_BasicSkill_End", mutableMapOf("BasicSkill_End" to "BasicSkill_End"), "")
            }
        }
        StatisticsManager.trackPageEnter("Learning_OpeningLink_Time")
    }

    /**
     * The integral container stays hidden until playCurrentItem shows it.
     */
    fun startGuide() {
        ivGuideRect.visible()
        clIntegralContainer.gone()
        // 布局完成后再取引导框位置
        ivGuideRect.post(AiPreviewStarter(this))
        tipAudioPlayer.play(R.raw.tip_guide_stand_in_box)
        guideLottie.setEndAction { checkGuideTimeout() }.play()
    }

    /**
     * Runs when a basic item ends or is skipped: the next item plays, or after the last item the
     * flow moves to a high five, or straight to the dance guide when the section was skipped.
     */
    private fun onBasicSectionEnd() {
        poseTracker.stop()
        pauseChronometer()
        aiPreView.setRectCheckEnabled(false)

        if (currentIndex == basicList.size - 1) {
            resetVideoProgress()
            currentIndex = 0
            if (skipped) {
                skipped = false
                startDanceGuide()
            } else {
                startHighFive()
            }
        } else {
            // The stage goes back to 3 so that playCurrentItem selects the next basic item and
            // moves the stage to 4 again.
            practiceStage = 3
            currentIndex = currentIndex + 1
            playCurrentItem()
        }
    }

    private fun onDanceSectionEnd() {
        poseTracker.stop()
        pauseChronometer()
        aiPreView.setRectCheckEnabled(false)
        if (currentIndex == danceList.size - 1) {
            resetVideoProgress()
            currentIndex = 0
            if (skipped) {
                skipped = false
                submitPracticeResult()
            } else {
                startHighFive()
            }
            StatisticsManager.trackEventDirect("Learning_DanceSection_End", mutableMapOf("DanceSection_End" to "DanceSection_End"), "")
        } else {
            // Stage 5 makes playCurrentItem pick the next dance item and set stage 6.
            practiceStage = 5
            currentIndex = currentIndex + 1
            playCurrentItem()
        }
    }

    private fun onWarmUpSectionEnd() {
        poseTracker.stop()
        pauseChronometer()
        aiPreView.setRectCheckEnabled(false)
        if (currentIndex == warmUpList.size - 1) {
            resetVideoProgress()
            currentIndex = 0
            if (skipped) {
                skipped = false
                startBasicGuide()
            } else {
                startHighFive()
            }
        } else {
            // Stage 1 makes playCurrentItem pick the next warm-up item and set stage 2.
            practiceStage = 1
            currentIndex = currentIndex + 1
            playCurrentItem()
        }
    }

    private fun playCurrentItem() {
        Logger.i("资源type${practiceStage},当前条目 $currentIndex")
        skipped = false
        guideLayout.gone()
        guide_tips_tv.gone()
        // Opening stages hide the coin total behind the guide; it reappears only while coins can
        // still be earned.
        if (todayPracticeTimes < 3) clIntegralContainer.visible()
        try {
            // Only opening stages select an item and move to their playing stage; in other stages
            // the previous currentPractice is played again.
            when (practiceStage) {
                1 -> {
                    currentPractice = warmUpList[currentIndex]
                    practiceStage = 2
                    StatisticsManager.trackEventDirect("Learning_WarmUp_Entry", mutableMapOf("WarmUp_Entry" to "WarmUp_Entry"), "")
                }

                3 -> {
                    start_layout.visible()
                    currentPractice = basicList[currentIndex]
                    practiceStage = 4
                    StatisticsManager.trackEventDirect("Learning_BasicSkill_Entry", mutableMapOf("BasicSkill_Entry" to "BasicSkill_Entry"), "")
                }

                5 -> {
                    start_layout.visible()
                    currentPractice = danceList[currentIndex]
                    practiceStage = 6
                    StatisticsManager.trackEventDirect("Learning_DanceSection_Entry", mutableMapOf("DanceSection_Entry" to "DanceSection_Entry"), "")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showTip()
            return
        }
        if (currentPractice == null) {
            showTip()
            return
        }
        player?.stopPlayback()
        player?.apply {
            play(Uri.parse(EnvManager.storeUrl() + currentPractice!!.resourceUrl), true)
        }
        startChronometer()
        aiPreView.setRectCheckEnabled(true)
        // Items without actions still play, but they have no frames to score.
        if (currentPractice!!.actions != null) {
            if (currentPractice!!.actions?.size!! > 0) {
                poseTracker.setFrames(toFrameCells(currentPractice!!.actions!!))
                poseTracker.start()
            }
        }
    }

    /**
     * The next section's bar starts from zero with offset 0 and item index 1.
     */
    fun resetVideoProgress() {
        videoProgressJob?.cancel()
        videoProgress.progress = 0F
        videoProgress.gone()
        progressOffset = 0f
        progressItemIndex = 1
    }

    /**
     * Used by a skip in opening stages. It stops ready detection and every guide animation with
     * its end action cleared, so no reminder re-arms, then plays the current item directly.
     */
    fun stopAllAndReset() {
        tipAudioPlayer.stopPlayback()
        actionController.stop()
        guideLottie
            .setEndAction(null)
            .stop()
        readyPoseTimeoutJob?.cancel()
        guideTimeoutJob?.cancel()
        ivGuideRect.gone()
        guideLottieView.gone()
        readyLottie.setEndAction(null).stop()
        lottieViewReady.gone()
        loadingLottie.stop()
        loadingLottieView.gone()
        playCurrentItem()
        startVideoProgress()
        StatisticsManager.trackPageExit("Learning_OpeningLink_Time")
    }

    override fun onBackPressed() {
        controlHandler.showControlDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_practice
    }

    /**
     * Releases the player, the detection engine and the tracker and stops the prompts; closing the
     * activity is left to exitPractice.
     */
    private fun stopVideoAndFinish() {
        guideTimeoutJob?.cancel()
        readyPoseTimeoutJob?.cancel()
        tipAudioPlayer.stopPlayback()
        player?.onDestroy()
        actionController.release()
        poseTracker.release()
    }

    inner class ControlHandler {
        val activity = this@PracticeDanceActivity

        /**
         * The design width is set back to 375 before finish so that later screens use that width.
         */
        fun exitPractice() {
            Logger.i("back")
            stopVideoAndFinish()
            dismissLoading()
            DeviceRotationUtil.restore(this@PracticeDanceActivity)
            AutoSizeConfig.getInstance().setDesignWidthInDp(375)
            EventBus.getDefault().post(BackgroundMusicControl(1))
            // The home refresh is posted only when the server recorded this practice.
            if (recordSuccess) {
                EventBus.getDefault().post(RefreshHome())
            }
            finish()
        }

        /**
         * Pauses the video before the dialog opens; outside stage 1 the dialog gets type 1.
         */
        fun showControlDialog() {
            player?.onStop()
            val practiceControlDialog = PracticeControlDialog()
            if (practiceStage != 1) {
                practiceControlDialog.arguments = bundleOf("ControlDialogType" to 1)
            }
            practiceControlDialog.onDialogResult(PracticeDialogHandler(this)).show(supportFragmentManager, "PracticeControlDialog")
        }
    }

    /**
     * Waits 100 ms, then leaves the practice when ScreenSwitchObserver reports the screen is not
     * on, unless the finish dialog has been shown.
     */
    override fun onStop() {
        super.onStop()
        lifecycleScope.launch {
            delay(100)
            if (!ScreenSwitchObserver.isScreenOn() && !finishDialogShown) {
                controlHandler.exitPractice()
            }
        }
    }

    /**
     * Runs on the UI thread for each scored cell. The grade picks the hint audio, the animation
     * and the counter to increase; the raw score reaches the bar only when the animation ends.
     */
    inner class ShowScoreTask(private val cell: FrameCell) : Runnable {
        override fun run() {
            val similarity = cell.averageScore
            val evaluation = cell.grade
            val rawScore = cell.score.toFloat()
            Logger.info("similarity: $similarity    evaluation: $evaluation")

            // Each cell gets its own 240dp view in lottieContainer, so several results can animate
            // at once; each view is removed and destroyed at its end.
            val lottieView = LottieAnimationView(this@PracticeDanceActivity)
            lottieView.layoutParams = FrameLayout.LayoutParams(240f.dp, 240f.dp, Gravity.CENTER)
            findViewById<FrameLayout>(R.id.lottieContainer).addView(lottieView)
            val lottie = CommonLottie(lottieView)

            // default hint, kept for NICE and GOOD
            var hintResId = R.raw.hint_ai_good

            when (evaluation) {
                Grade.PERFECT -> {
                    hintResId = R.raw.hint_ai_perfect
                    findViewById<TextView>(R.id.currentScoreTv)?.text = similarity.toString()
                    lottie.setImageAssetsFolder("perfect/images/")
                        .load("perfect/data.json")
                    comparatorResult.perfectCount++
                }

                Grade.GREAT -> {
                    hintResId = R.raw.hint_ai_great
                    findViewById<TextView>(R.id.currentScoreTv)?.text = similarity.toString()
                    lottie.setImageAssetsFolder("great/images/")
                        .load("great/data.json")
                    comparatorResult.greatCount++
                }

                Grade.NICE -> {
                    findViewById<TextView>(R.id.currentScoreTv)?.text = similarity.toString()
                    lottie.setImageAssetsFolder("nice/images/")
                        .load("nice/data.json")
                    comparatorResult.niceCount++
                }

                Grade.GOOD -> {
                    findViewById<TextView>(R.id.currentScoreTv)?.text = similarity.toString()
                    lottie.setImageAssetsFolder("good/images/")
                        .load("good/data.json")
                    comparatorResult.goodCount++
                }

                else -> {
                    comparatorResult.missCount++
                    val basicItem = encourageList
                        .shuffled()
                        .random()
                    hintResId = basicItem.second
                    lottie.load(basicItem.first)
                }
            }

            // A coin-bearing cell overrides the grade's animation and hint with the coin ones and
            // adds 1 coin, as long as today's limit allows.
            if (todayPracticeTimes < 3 && cell.type == 1) {
                hintResId = R.raw.hint_ai_add_gold

                lottie.setImageAssetsFolder("practiceGoldCoin/images/")
                    .load("practiceGoldCoin/data.json")

                addIntegral(1)
            }

            if (hintResId != 0) {
                tipAudioPlayer.play(hintResId)
            }

            lottie.setEndAction {
                updateScoreProgress(rawScore)
                findViewById<FrameLayout>(R.id.lottieContainer).removeView(lottie.animationView)
                lottie.onDestroy()
            }.play()
        }
    }

}
