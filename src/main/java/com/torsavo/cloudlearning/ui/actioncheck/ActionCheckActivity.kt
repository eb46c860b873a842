/*
 * Runs a camera gesture check and returns the chosen PoseAction to the caller. initData reads an
 * ActionCheckVo from the "data" extra and decodes one or two reference poses from raw JSON. It
 * then shows a single- or double-action fragment and gives ActionCheckEngine the poses, that
 * fragment as result listener, and a match threshold. From then on, every landmark frame from the
 * base class goes to the engine. A selected action, a practice-dialog choice or the back key ends
 * the activity with RESULT_OK and the action under "data".
 */
package com.torsavo.cloudlearning.ui.actioncheck

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.view.SurfaceView
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.torsavo.ai.model.ActionPose
import com.torsavo.ai.model.LandmarkList
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseMediaPipeActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.data.model.bean.ActionCheckVo
import com.torsavo.cloudlearning.ui.dialog.PracticeControlDialog
import com.airbnb.lottie.LottieAnimationView
import com.google.mediapipe.formats.proto.LandmarkProto
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.jessyan.autosize.AutoSizeConfig
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.GsonUtils
import unnamed.PermissionUtil
import unnamed.PoseAction
import unnamed.ActionCheckEngine
import unnamed.PoseMapper
import unnamed.RawJson
import unnamed.TipManager
import unnamed.visible

class ActionCheckActivity : BaseMediaPipeActivity<BaseViewModel, ViewDataBinding>() {

    private val poseController: ActionCheckEngine by lazy {
        ActionCheckEngine()
    }

    private val guideLottie: CommonLottie by lazy {
        CommonLottie(findViewById<LottieAnimationView>(R.id.lottieActionView))
            .observe(this)
            .setImageAssetsFolder("guideLoading/images/")
            .load("guideLoading/data.json")
    }

    /**
     * This is null when the extra is missing or of another type, and initData then returns before
     * setting anything up.
     */
    private val actionVo: ActionCheckVo? by lazy {
        intent.getParcelableExtra<Parcelable>("data") as? ActionCheckVo
    }

    override fun onPoseLandmarks(landmarks: LandmarkProto.NormalizedLandmarkList) {
        poseController.processLandmarks(landmarks)
    }

    override fun createPreviewView(): SurfaceView {
        return findViewById(R.id.surfaceView)
    }

    override fun getPreviewSize(): Size {
        return Size(1400, 1200)
    }

    fun stopGuide() {
        guideLottie.stop()
        TipManager.clear()
    }

    fun onActionSelected(action: PoseAction) {
        // This assumes the activity was started with an ActionCheckVo; without one, the !! throws.
        val vo = actionVo!!
        if (vo.needGlobalAnim) {
            TipManager.show(R.string.guide_full_body)

            // When needGlobalAnim is set, finishWithResult is handed to the guide animation as its
            // end action instead of being called at once.
            guideLottie.setEndAction { finishWithResult(action) }
                .play()
        } else {
            finishWithResult(action)
        }

    }

    fun finishWithResult(action: PoseAction) {
        // The engine is reset before the result is set and the activity closes.
        poseController.reset()
        val resultIntent = Intent()
        resultIntent.putExtra("data", action)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
        // Zero animation resources suppress the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun initData() {
        super.initData()
        val vo = actionVo ?: return

        if (vo.needGlobalAnim) {
            findViewById<TextView>(R.id.tvGuideTips).visible()
        }

        val poses = mutableListOf<ActionPose>()
        // Turns a raw JSON resource id into a reference pose. RawJson decodes it, Gson parses a
        // LandmarkList, and PoseMapper fills an ActionPose tagged with the given action.
        fun createPose(json: Int, action: PoseAction): ActionPose {
            return PoseMapper.populatePose(
                GsonUtils.fromJson(
                    RawJson.decode(json),
                    LandmarkList::class.java
                ).landmark,
                ActionPose().apply { this.action = action }
            ) as ActionPose
        }

        // Type 103 gets one READY reference pose and ReadyCheckFragment. Any other type gets a
        // CANCEL pose from the left JSON and a CONFIRM pose from the right JSON, plus
        // DoubleActionCheckFragment.
        val actionFragment = if (vo.actionType == 103) {
            // 单动作
            poses.add(createPose(vo.midRawJson, PoseAction.READY))
            ReadyCheckFragment.newInstance(vo)
        } else {
            // 双动作
            poses.add(createPose(vo.leftRawJson, PoseAction.CANCEL))
            poses.add(createPose(vo.rightRawJson, PoseAction.CONFIRM))
            DoubleActionCheckFragment.newInstance(vo)
        }

        FragmentUtils.replace(
            supportFragmentManager,
            actionFragment,
            R.id.flFragment,
            "ActionFragment"
        )

        poseController.setPoses(poses)
        // The hosted fragment receives the engine's match results directly.
        poseController.setResultListener(actionFragment)
        // For example, actionType 103 gives a threshold of 0.98, while 101 or any other value
        // gives 0.99.
        poseController.setThreshold(if (vo.actionType != 103) 0.99f else 0.98f)

        // A tap anywhere on the root view opens the practice control dialog.
        findViewById<ConstraintLayout>(R.id.clRootView).setDebouncedClick {
            val dialog = PracticeControlDialog().onDialogResult { dialog, position, text ->
                val vo = actionVo
                // Position 0 returns READY for type 103 and CANCEL otherwise, position 1 returns
                // FINISH, and any other position only closes the dialog.
                when (position) {
                    0 -> {
                        if(vo!=null&&vo.actionType == 103) finishWithResult(PoseAction.READY) else finishWithResult(
                            PoseAction.CANCEL
                        )
                        dialog.dismiss()
                    }
                    1 -> {
                        finishWithResult(PoseAction.FINISH)
                        dialog.dismiss()
                    }
                    else -> {
                        dialog.dismiss()
                    }
                }
            }
            dialog.show(supportFragmentManager, "PracticeControlDialog")
        }
    }

    /**
     * Back returns READY for type 103 and CONFIRM otherwise, including when actionVo is null. The
     * result is set before super.onBackPressed so it is in place when the activity finishes.
     */
    override fun onBackPressed() {
        val vo = actionVo
        if(vo!=null&&vo.actionType== 103){
            val resultIntent = Intent()
            resultIntent.putExtra("data", PoseAction.READY)
            setResult(Activity.RESULT_OK, resultIntent)
        }else {
            val resultIntent = Intent()
            resultIntent.putExtra("data", PoseAction.CONFIRM)
            setResult(Activity.RESULT_OK, resultIntent)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The design width must be set before super.onCreate, as in the other MediaPipe activity.
        AutoSizeConfig.getInstance().setDesignWidthInDp(812)
        super.onCreate(savedInstanceState)
        // 保持屏幕一直处于唤醒状态
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        PermissionUtil.checkPermissions(this)
    }

    override fun onDestroy() {
        // Tips are cleared and the engine released before the base class tears down.
        TipManager.clear()
        poseController.release()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_action_check
    }


    companion object {

    }
}
