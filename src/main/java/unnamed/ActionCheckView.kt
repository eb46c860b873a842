/*
 * Shows a two-choice pose check. A ViewStub is inflated into left and right Lottie animations with
 * labels, two reference poses are loaded into an ActionCheckEngine, and incoming landmarks are
 * passed to that engine. The engine reports back through onResult: START or CHANGE plays the
 * matching side's two-stage animation with a sound, and STOP halts both animations and audio. When
 * the second stage ends, the callback from setResultCallback receives the action once and is then
 * cleared. Views must be inflated in init before bindData runs.
 */
package unnamed

import android.view.ViewStub
import android.widget.TextView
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
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.GsonUtils

class ActionCheckView(
    viewStub: ViewStub,
    private val actionCheckVo: ActionCheckVo,
    val owner: LifecycleOwner
) : LandmarkDetector, ResultListener {

    private var leftAnimationView: LottieAnimationView? = null
    private var rightAnimationView: LottieAnimationView? = null
    private var leftTextView: TextView? = null
    private var rightTextView: TextView? = null

    /**
     * Lazy because this property is declared before init; an eager initializer would run while
     * leftAnimationView is still null, whereas first use in onResult comes after init has assigned
     * it.
     */
    private val leftLottie: CommonLottie by lazy {
        CommonLottie(leftAnimationView)
            .observe(owner)
            .setImageAssetsFolder("actionChecking/images/")
            .load("actionChecking/data.json")
    }

    private val rightLottie: CommonLottie by lazy {
        CommonLottie(rightAnimationView)
            .observe(owner)
            .setImageAssetsFolder("actionChecking/images/")
            .load("actionChecking/data.json")
    }
    private val actionChecker by lazy {
        ActionCheckEngine()
    }
    /**
     * Set by setResultCallback; it is nulled right after it is invoked, and also by release.
     */
    private var listener: ((PoseAction) -> Unit)? = null
    private val audioPlayer by lazy {
        CommonAudioPlayer().bindLifecycle(owner)
    }

    init {
        // A ViewStub can be inflated only once, so a second instance built over the same stub
        // fails here.
        val view = viewStub.inflate()
        leftAnimationView = view.findViewById(R.id.ALeft)
        rightAnimationView = view.findViewById(R.id.ARight)
        leftTextView = view.findViewById(R.id.ATxtLeft)
        rightTextView = view.findViewById(R.id.ATxtRight)
        bindData()
    }

    override fun setResultCallback(listener: (PoseAction) -> Unit) {
        this.listener = listener
    }

    override fun onResult(action: PoseAction, state: ActionCheckEngine.State) {
        when (state) {
            ActionCheckEngine.State.START -> {
                val message = "initView: 开始倒计时======$action"
                // lifecycleScope runs on the main thread and is cancelled when owner is destroyed,
                // so this UI work never outlives the owner.
                owner.lifecycleScope.launch {
                    applyAction(action)
                }
            }
            ActionCheckEngine.State.CHANGE -> {
                val message = "initView: 重新开始新的姿势倒计时======$action"
                owner.lifecycleScope.launch {
                    applyAction(action)
                }
            }
            // STOP halts both sides and the sound but keeps listener, so a later START can still
            // complete the sequence.
            ActionCheckEngine.State.STOP -> {
                val message = "initView: 停止倒计时======$action"
                owner.lifecycleScope.launch {
                    leftLottie.stop()
                    rightLottie.stop()
                    audioPlayer.stopPlayback()
                }
            }
            else -> {
                val message = "initView: 未检测到======$action"
            }
        }
    }

    override fun processLandmarks(landmarks: LandmarkProto.NormalizedLandmarkList) {
        actionChecker.processLandmarks(landmarks)
    }

    fun bindData() {
        // The inflated layout must contain ATxtLeft and ATxtRight, or these !! calls throw.
        leftTextView!!.text = actionCheckVo.leftDes
        rightTextView!!.text = actionCheckVo.rightDes
        val leftRawJson = GsonUtils.fromJson(
            RawJson.decode(actionCheckVo.leftRawJson),
            LandmarkList::class.java
        )
        val rightRawJson = GsonUtils.fromJson(
            RawJson.decode(actionCheckVo.rightRawJson),
            LandmarkList::class.java
        )
        // The left reference pose is paired with CANCEL and the right with CONFIRM, matching the
        // sides animated in applyAction. Each cast throws ClassCastException if populatePose
        // returns something other than an ActionPose.
        actionChecker.setPoses(
            listOf( PoseMapper.populatePose(
                leftRawJson.landmark,
                ActionPose().apply { action = PoseAction.CANCEL }
            ) as ActionPose, PoseMapper.populatePose(
                rightRawJson.landmark,
                ActionPose().apply { action = PoseAction.CONFIRM }
            ) as ActionPose)
        )
        actionChecker.setResultListener(this)
        actionChecker.setThreshold(0.99f)
        audioPlayer.play(R.raw.def)
    }

    override fun release() {
        // Because listener is cleared first, an animation still playing its second stage ends
        // without calling back.
        listener = null
        actionChecker.release()
    }

    fun applyAction(action: PoseAction) {
        // Both sides and the audio are stopped first, so a CHANGE from one pose to the other never
        // leaves the previous side playing.
        leftLottie.stop()
        rightLottie.stop()
        audioPlayer.stopPlayback()
        audioPlayer.play(R.raw.happy_leader)
        when (action) {
            // 确定操作，右边按钮动画，反之左律
            PoseAction.CANCEL -> {
                leftLottie.setFrameRange(0, 59)
                    .setEndAction {
                        // The engine is released once frames 0 to 59 finish. The closing range
                        // starts at frame 59 so it continues from where the first stage ended.
                        actionChecker.release()
                        leftLottie.setFrameRange(59, 74)
                            .setEndAction {
                                // Nulling right after the call means the callback fires at most
                                // once per sequence.
                                listener?.invoke(action)
                                listener = null
                            }
                            .play()
                    }
                    .play()
            }
            PoseAction.CONFIRM -> {
                rightLottie.setFrameRange(0, 59)
                    .setEndAction {
                        actionChecker.release()
                        rightLottie.setFrameRange(59, 74)
                            .setEndAction {
                                listener?.invoke(action)
                                listener = null
                            }
                            .play()
                    }
                    .play()
            }
            else -> {}
        }
    }

}
