/*
 * Records a check-in video with the camera and uploads it together with the check-in detail. The
 * view model loads that detail for the route's schedule and class hour. initView opens the camera
 * for this activity's lifecycle, wires the buttons and starts the detail request, and initListener
 * stores the detail when it arrives. A finished recording goes to ProgressDialog, whose result
 * either offers a re-record dialog or closes the screen.
 */
package com.torsavo.cloudlearning.ui.homework

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.data.model.bean.ClockInDetailResponse
import com.torsavo.cloudlearning.data.model.bean.PracticesItemVo
import com.torsavo.cloudlearning.ui.dialog.ClockInControlDialog
import com.torsavo.cloudlearning.ui.dialog.ProgressDialog
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import me.jessyan.autosize.AutoSizeConfig
import unnamed.parseState
import unnamed.showToast
import java.io.File

/**
 * 打卡：用摄像头录一段打卡视频，交给 ProgressDialog 上传（homework/clockIn），再出分享海报。
 */
@RouterAnno(hostAndPath = "app/CheckInActivity")
class CheckInActivity : BaseActivity<CheckInViewModel, ViewDataBinding>() {

    @JvmField
    @AttrValueAutowiredAnno("stretchPractice")
    var stretchPractice: PracticesItemVo? = null

    @AttrValueAutowiredAnno("scheduleId")
    var scheduleId: String = ""

    @AttrValueAutowiredAnno("integral")
    var integral: Int = 0

    @AttrValueAutowiredAnno("isNeedShowReady")
    var isNeedShowReady: Boolean = false

    /** 本次练习时长（毫秒），与录制的时长一起显示。 */
    @AttrValueAutowiredAnno("duration")
    var duration: Long = 0

    @AttrValueAutowiredAnno("classHour")
    var classHour: String = ""

    private var clockInDetail: ClockInDetailResponse? = null

    /** CameraView 录完视频后交回文件。 */
    val cameraListener = object : CameraListener() {
        override fun onVideoRecordingStart() {
            findViewById<TextView>(R.id.tvRecord).text = "结束录制"
        }

        // Called once the file is written; the label is reset first, so it is right even when the
        // upload cannot start.
        override fun onVideoTaken(result: VideoResult) {
            findViewById<TextView>(R.id.tvRecord).text = "开始录制"
            uploadVideo(result.file)
        }
    }

    override fun getLayoutId() = R.layout.activity_check_in

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the display on while this window shows, so the screen does not sleep during a
        // recording.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        findViewById<CameraView>(R.id.camera).apply {
            // Ties the camera to this activity's lifecycle, so it opens and closes with it.
            setLifecycleOwner(this@CheckInActivity)
            addCameraListener(cameraListener)
        }
        findViewById<ImageView>(R.id.ivBack).setDebouncedClick { finish() }
        findViewById<ImageView>(R.id.ivStartRecord).setDebouncedClick { toggleRecord() }
        // The detail must arrive before any recording can be uploaded; see uploadVideo.
        mViewModel.getClockInDetail(scheduleId, classHour)
    }

    override fun initListener() {
        mViewModel.getCheckInDetailLiveData().observe(this) { state ->
            parseState(state, { clockInDetail = it }, { showToast(it.errorMsg) })
        }
    }

    private fun toggleRecord() {
        val camera = findViewById<CameraView>(R.id.camera)
        // The same button starts and stops recording; stopping ends the file and leads to
        // onVideoTaken.
        if (camera.isTakingVideo) {
            camera.stopVideo()
        } else {
            // Falls back to the internal cache when there is no external cache directory; the
            // millisecond time gives each take its own file name.
            camera.takeVideo(File(externalCacheDir ?: cacheDir, "clock_in_${System.currentTimeMillis()}.mp4"))
        }
    }

    private fun uploadVideo(file: File) {
        // Without the detail this take is not uploaded, and the user must record again once the
        // detail has loaded.
        val detail = clockInDetail ?: return showToast("打卡信息加载中，请稍后再试")
        ProgressDialog().apply {
            arguments = bundleOf(
                "data" to detail,
                "scheduleId" to scheduleId,
                "integral" to integral,
                "duration" to duration,
                "file" to file,
            )
        }.onDialogResult { _, result, _ ->
            // 1: 上传失败，可重新录制；2: 返回
            if (result == 1) showReRecord() else finish()
        }.show(supportFragmentManager, "ProgressDialog")
    }

    private fun showReRecord() {
        ClockInControlDialog().onDialogResult { dialog, _, _ ->
            dialog.dismiss()
        }.show(supportFragmentManager, "ClockInControlDialog")
    }

    override fun onDestroy() {
        // AutoSizeConfig is a shared singleton, so this 375 dp design width stays in force for the
        // screens that follow.
        AutoSizeConfig.getInstance().setDesignWidthInDp(375)
        super.onDestroy()
    }
}
