/*
 * Runs a camera pose-check screen in which each landmark frame from the base class is drawn by
 * AIPreView and also fed to a controller picked from the action type in the launch data. The
 * controller reports its outcome through a callback, and the screen then returns that PoseAction
 * as a RESULT_OK extra and closes with no transition. Tapping the root layout opens a control
 * dialog whose first two choices also end the screen, and the back key ends it with FINISH.
 */
package com.torsavo.cloudlearning.ui.actioncheck

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.view.SurfaceView
import android.view.ViewStub
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseMediaPipeActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.weight.AIPreView
import com.torsavo.cloudlearning.data.model.bean.ActionCheckVo
import com.google.mediapipe.formats.proto.LandmarkProto
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.jessyan.autosize.AutoSizeConfig
import androidx.core.os.bundleOf
import com.torsavo.cloudlearning.ui.dialog.PracticeControlDialog
import unnamed.ActionCheckView
import unnamed.PoseAction
import unnamed.LandmarkDetector
import unnamed.PermissionUtil
import unnamed.ReadyActionCheckHelper

class ActionCheckActivity2 :
    BaseMediaPipeActivity<BaseViewModel, ViewDataBinding>() {

    private var controller: LandmarkDetector? = null

    /**
     * Read lazily from the launch intent; it is null if the extra is missing or is not an
     * ActionCheckVo, and then no controller is ever created.
     */
    private val actionVo: ActionCheckVo? by lazy {
        intent.getParcelableExtra<Parcelable>(EXTRA_RESULT) as? ActionCheckVo
    }



    override fun getLayoutId(): Int
        = R.layout.activity_action_check2

    override fun getPreviewSize(): Size = Size(1280, 960)

    /**
     * Called for every detected frame; the view is looked up again on each call, and with no
     * controller the frame only reaches the preview.
     */
    override fun onPoseLandmarks(landmarks: LandmarkProto.NormalizedLandmarkList) {
        // 将关键点数据传递给 AIPreView 进行处理
        val aiPreView: AIPreView = findViewById(R.id.aiPreView)
        aiPreView.onLandmarksReceived(landmarks)

        controller?.processLandmarks(landmarks)
    }

    /**
     * The camera image is rendered into the SurfaceView that AIPreView owns, so the preview and
     * the landmark overlay live in one widget.
     */
    override fun createPreviewView(): SurfaceView {
        val aiPreView: AIPreView = findViewById(R.id.aiPreView)
        return aiPreView.getPreView()
    }


    override fun initData() {
        super.initData()
        actionVo?.let {

            // 动作类型 103 使用准备动作视图，其余使用双动作检测视图
            controller = when (it.actionType) {
                // A type of 103 gets the ready-action helper, and every other type falls to the
                // double-check view.
                103 -> ReadyActionCheckHelper(findViewById<ViewStub>(R.id.readyViewStub), it, this)
                else -> ActionCheckView(findViewById<ViewStub>(R.id.doubleCheckViewStub), it, this)
            }
        }

        // Registered only after the controller is chosen; when it is null the ?. call does
        // nothing, so only the dialog or the back key can close the screen.
        controller?.setResultCallback {
            finishWithResult(it)
        }

        findViewById<ConstraintLayout>(R.id.clRootView).setDebouncedClick {
            val dialog = PracticeControlDialog().apply {
                arguments = bundleOf("ControlDialogType" to 2)
            }.onDialogResult { dialog, which, _ ->
                when (which) {
                    // Choice 0 gives READY for type 103 and CANCEL otherwise, choice 1 gives
                    // FINISH, and any other value just closes the dialog.
                    0 -> {

                        if (actionVo?.actionType == 103) {
                            finishWithResult(PoseAction.READY)
                        } else {
                            finishWithResult(PoseAction.CANCEL)
                        }

                        dialog.dismiss()
                    }

                    1 -> {

                        finishWithResult(PoseAction.FINISH)
                        dialog.dismiss()

                    }

                    else -> {
                        dialog.dismiss() // 关闭对话框
                    }
                }
            }

            dialog.show(supportFragmentManager, "PracticeControlDialog")
        }

        val aiPreView: AIPreView = findViewById(R.id.aiPreView)
        aiPreView.stopFireAnimations()


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The design width is set before super.onCreate, so it is already in place when the base
        // setup runs.
        AutoSizeConfig.getInstance()
            .setDesignWidthInDp(812)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        PermissionUtil.checkPermissions(this)
    }


    override fun onDestroy() {
        // The controller is released before the base teardown.
        controller?.release()
        super.onDestroy()
    }

    /**
     * super is not called, so the back key never closes the screen without reporting FINISH.
     */
    override fun onBackPressed() {
        finishWithResult(PoseAction.FINISH)
    }

    private fun finishWithResult(result: PoseAction?) {
        // The result code is always RESULT_OK, so the caller must tell outcomes apart by the
        // extra, which may be null.
        val data = Intent()
        data.putExtra(EXTRA_RESULT_STATUS, result)
        setResult(Activity.RESULT_OK, data)
        finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        private val EXTRA_RESULT = "data"
        private val EXTRA_RESULT_STATUS = "data"
        fun start(
            activity: AppCompatActivity,
            data: ActionCheckVo
        ) {
            val intent = Intent(activity, ActionCheckActivity2::class.java).apply {
                putExtra(EXTRA_RESULT, data)
            }
            // The caller receives the result in its onActivityResult under request code 100.
            activity.startActivityForResult(intent,100)
            activity.overridePendingTransition(0, 0)
        }
    }
}
