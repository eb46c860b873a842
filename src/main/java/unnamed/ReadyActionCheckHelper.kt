/*
 * Runs a two-stage pose check on views inflated from the stub. First it waits until the user's
 * body box sits inside the preview image. Then it arms ActionCheckEngine with one reference READY
 * pose and passes the matched action to the registered callback. Frames enter through
 * processLandmarks: every third frame goes to the guide check, and once isReadyStage is set, every
 * frame also goes to the engine. A START result plays the loading animation, and its end action
 * hands over to the listener. Coroutines run in owner's lifecycleScope, and the Lottie and audio
 * players are created lazily.
 */
package unnamed

import android.graphics.Rect
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.torsavo.ai.model.ActionPose
import com.torsavo.ai.model.LandmarkList
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.data.model.bean.ActionCheckVo
import com.airbnb.lottie.LottieAnimationView
import com.google.mediapipe.formats.proto.LandmarkProto
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import com.blankj.utilcode.util.GsonUtils

/**
 * 准备动作检测
 */
class ReadyActionCheckHelper(viewStub: ViewStub, private val actionCheckVo: ActionCheckVo, val owner: LifecycleOwner) : LandmarkDetector, ResultListener {

    private val engine by lazy { ActionCheckEngine() }
    private val guideLottie by lazy { CommonLottie(guideLottieView).observe(owner).setImageAssetsFolder("guide/images/").load("guide/data.json") }
    private val readyLottie by lazy { CommonLottie(readyLottieView).observe(owner).setImageAssetsFolder("actionReady/images/").load("actionReady/data.json") }
    private val loadingLottie by lazy { CommonLottie(loadingLottieView).observe(owner).setImageAssetsFolder("guideLoading/images/").load("guideLoading/data.json") }
    /**
     * True only while the guide stage waits for the body to fit; it is cleared once the fit is
     * found, so later frames stop launching checks.
     */
    private val isChecking = AtomicBoolean(false)
    /**
     * Set when the ready stage begins; it lets frames reach the engine and is never cleared here.
     */
    private val isReadyStage = AtomicBoolean(false)
    private val audioPlayer by lazy { CommonAudioPlayer().bindLifecycle(owner) }
    private var actionListener: ((PoseAction) -> Unit)? = null

    private var readyLottieView: LottieAnimationView? = null
    private var tipText: TextView? = null
    private var loadingLottieView: LottieAnimationView? = null
    private var guideLottieView: LottieAnimationView? = null
    private var previewImage: ImageView? = null
    private var rootLayout: ConstraintLayout? = null

    /**
     * Computed once, on first use, from the preview's layout bounds, so later relayouts do not
     * change it.
     */
    private val previewRect by lazy {
        Rect().apply {
            top = previewImage!!.top
            left = previewImage!!.left
            bottom = previewImage!!.bottom
            right = previewImage!!.right
        }
    }

    init {
        // The views are bound before initView, which starts the guide and uses them.
        val inflate = viewStub.inflate()
        readyLottieView = inflate.findViewById(R.id.readyLottie)
        tipText = inflate.findViewById(R.id.tipText)
        loadingLottieView = inflate.findViewById(R.id.loadingLottie)
        guideLottieView = inflate.findViewById(R.id.guideLottieView)
        previewImage = inflate.findViewById(R.id.previewImage)
        rootLayout = inflate.findViewById(R.id.rootLayout)
        initView()
    }

    /**
     * Restarts a 20 second (20 * 1000 ms) wait that replays the guide animation and the position
     * prompt; startGuide sets it as the guide animation's end action.
     */
    private fun startGuideTimeout() {
        guideTimeoutJob?.cancel()
        guideTimeoutJob = null
        guideTimeoutJob = owner.lifecycleScope.launch {
            delay(20 * 1000)
            guideLottie.play()
            audioPlayer.play(R.raw.guide_position)
        }
    }

    private var readyPoseJob: Job? = null

    private var guideTimeoutJob: Job? = null

    /**
     * Works like the guide timeout, but for the ready stage: after 20 seconds it replays the ready
     * animation and the start prompt.
     */
    private fun startReadyPoseTimeout() {
        readyPoseJob?.cancel()
        readyPoseJob = null
        readyPoseJob = owner.lifecycleScope.launch {
            delay(20 * 1000)
            readyLottie.play()
            audioPlayer.play(R.raw.guide_click_start)
        }
    }

    private fun handleGuideCheck(landmarks: LandmarkProto.NormalizedLandmarkList) {
        // Checked before launching and again inside the coroutine, because a check launched
        // earlier may already have succeeded.
        if (!isChecking.get()) return
        owner.lifecycleScope.launch {
            if (!isChecking.get()) return@launch
            val boundingBox = PoseMapper.getBoundingBox(landmarks)
            // The landmark box is in normalized units, and multiplying by the root layout size
            // gives pixels: a left of 0.25 on a layout 1080 wide becomes 270.
            boundingBox.left *= rootLayout!!.width
            boundingBox.top *= rootLayout!!.height
            boundingBox.right *= rootLayout!!.width
            boundingBox.bottom *= rootLayout!!.height
            // roundOut rounds outward to whole pixels, so rounding never shrinks the box.
            val rectF = Rect().apply { boundingBox.roundOut(this) }
            PermissionSettingsUtil.scaleRect(rectF, 0.8f)
            // The whole box must lie inside previewRect; otherwise this frame is ignored and the
            // guide keeps waiting.
            if (!previewRect.contains(rectF)) {
                return@launch
            }
            // Cleared before the first suspension, so checks launched by later frames return early
            // and this success path runs once.
            isChecking.set(false)
            previewImage!!.setImageResource(R.drawable.pic_action_check_actor_stand)
            audioPlayer.play(R.raw.guide_position_success)
            // Waits one second after the success prompt before stopping the guide, cancelling its
            // timeout and entering the ready stage.
            delay(1000)
            guideLottie.stop()
            guideTimeoutJob?.cancel()
            previewImage!!.gone()
            previewImage!!.setImageResource(R.drawable.pic_action_check_actor_ready)
            startReadyAnimation()
        }
    }

    private var frameCounter = 0

    private fun initView() {
        startGuide()
        // Decodes the reference pose from midRawJson and registers it as the single READY pose
        // that the engine compares frames against.
        val toClass = GsonUtils.fromJson(RawJson.decode(actionCheckVo.midRawJson), LandmarkList::class.java)
        val toList = toClass.landmark
        val action = ActionPose().apply { action = PoseAction.READY }
        engine.setPoses(mutableListOf(PoseMapper.populatePose(toList, action) as ActionPose))
        engine.setResultListener(this)
        // Type 0 and type 1 each set a tip text; any other type leaves the text as inflated.
        if (actionCheckVo.type == 0) {
            tipText?.text = "准备录制视频给老师看"
        } else if (actionCheckVo.type == 1) {
            tipText?.text = "开启练习之旅"
        }
    }

    private fun startGuide() {
        isChecking.set(true)
        audioPlayer.play(R.raw.guide_position)
        previewImage?.visible()
        Logger.debug("--------------$previewImage")
        // The guide timeout is only started after the first guide animation has finished.
        guideLottie.setEndAction { startGuideTimeout() }.play()
    }

    private fun startReadyAnimation() {
        readyLottie.setEndAction { startReadyPoseTimeout() }.play()
        audioPlayer.play(R.raw.guide_click_start)
        // The threshold is set to 0.98 before isReadyStage lets frames through, so the engine uses
        // it from the first ready frame.
        engine.setThreshold(0.98f)
        isReadyStage.set(true)

    }

    private fun playActionAnimation(action: PoseAction) {
        audioPlayer.play(R.raw.guide_start)
        // The hand-off happens in the loading animation's end action: the ready timeout is
        // cancelled, the engine is reset and the ready animation is stopped before the listener
        // gets the action.
        loadingLottie.setEndAction {
            readyPoseJob?.cancel()
            engine.reset()
            readyLottie.stop()
            loadingLottieView!!.gone()
            actionListener?.invoke(action)
        }.play()
    }

    // 实现 ResultListener 接口
    override fun setResultCallback(listener: (PoseAction) -> Unit) {
        actionListener = listener
    }

    /**
     * Only START leads to playActionAnimation; other states do nothing further.
     */
    override fun onResult(action: PoseAction, state: ActionCheckEngine.State) {
        when (state) {
            ActionCheckEngine.State.START -> {
                val message = "initView: 开始倒计时======$action"
                owner.lifecycleScope.launch {
                    playActionAnimation(action)
                }
            }

            else -> {
                val message = "initView: 未检测到======$action"
            }
        }
    }

    /**
     * frameCounter goes back to 0 on reaching 3, so frames 3, 6, 9 and so on reach the guide
     * check; once armed, the engine sees every frame.
     */
    override fun processLandmarks(landmarks: LandmarkProto.NormalizedLandmarkList) {
        // 处理人体姿态检测结果
        frameCounter++
        if (frameCounter >= 3) {  // 每3帧处理一次
            frameCounter = 0
            handleGuideCheck(landmarks)
        }
        if (isReadyStage.get()) engine.processLandmarks(landmarks)
    }

    /**
     * Drops the callback and resets the engine; the running jobs and players are not touched here.
     */
    override fun release() {
        // 释放资源
        actionListener = null
        engine.reset()
    }
}
