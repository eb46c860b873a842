/*
 * An abstract activity base that runs camera frames through a MediaPipe pose-tracking graph and
 * passes each decoded landmark list to subclasses. initView builds the preview SurfaceView, the
 * EGL context and the FrameProcessor, and registers the landmark callback. onResume creates a new
 * ExternalTextureConverter that feeds the processor, and then checks permissions. startCamera
 * opens the camera helper, whose texture callback attaches the camera texture to that converter,
 * so frames pass from the camera to the converter to the processor, which feeds both the preview
 * surface and the landmark callback. setupTextureConverter reads eglManager, so initView must have
 * run before onResume; onPause closes the converter and onDestroy releases everything once.
 */
package com.torsavo.cloudlearning.app.base

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.databinding.ViewDataBinding
import com.google.mediapipe.components.ExternalTextureConverter
import com.google.mediapipe.components.FrameProcessor
import com.google.mediapipe.formats.proto.LandmarkProto
import com.google.mediapipe.framework.AndroidAssetUtil
import com.google.mediapipe.framework.PacketGetter
import com.google.mediapipe.glutil.EglManager
import com.google.protobuf.InvalidProtocolBufferException
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.CameraPreviewHelper
import unnamed.DeviceRotationUtil
import unnamed.showTipDialog
import unnamed.Logger
import permissions.dispatcher.PermissionRequest
import unnamed.openPermissionSettings
import unnamed.PermissionUtil

/**
 * MediaPipe 相关界面基类
 */
abstract class BaseMediaPipeActivity<VM : BaseViewModel, DB : ViewDataBinding> :
    BaseActivity<VM, DB>() {
    /**
     * Holds the camera texture last delivered to bindPreviewTexture, and is public so subclasses
     * can read it.
     */
    var surfaceTexture: SurfaceTexture? = null
    private lateinit var previewDisplayView: SurfaceView
    private var eglManager: EglManager? = null
    private var frameProcessor: FrameProcessor? = null
    private var textureConverter: ExternalTextureConverter? = null
    private var cameraPreviewHelper: CameraPreviewHelper? = null
    /**
     * Set on the first releaseMediaPipe call so that later calls skip the teardown.
     */
    private var released = false

    /**
     * Subclasses supply the view that the processor's output is drawn into; setupPreviewSurface
     * calls this once.
     */
    abstract fun createPreviewView(): SurfaceView

    /**
     * Empty hook, called when the rationale dialog returns button 0 and by the default
     * onCameraPermissionDenied.
     */
    open fun onCameraReady() {}

    /**
     * Preferred preview size handed to the camera helper in startCamera.
     */
    abstract fun getPreviewSize(): Size

    abstract fun onPoseLandmarks(landmarks: LandmarkProto.NormalizedLandmarkList)

    private fun addPoseLandmarksCallback() {
        // Subscribes to the graph's "pose_landmarks" output stream. If the bytes fail to parse,
        // the trace is printed and that packet is dropped, so onPoseLandmarks only ever gets lists
        // that parsed.
        frameProcessor!!.addPacketCallback(
            "pose_landmarks"
        ) { packet ->
            val poseLandmarksBytes = PacketGetter.getProtoBytes(packet)
            try {
                onPoseLandmarks(LandmarkProto.NormalizedLandmarkList.parseFrom(poseLandmarksBytes))
            } catch (e: InvalidProtocolBufferException) {
                e.printStackTrace()
            }
        }
    }

    private fun releaseMediaPipe() {
        try {
            if (!released) {
                released=true
                // Detaches the output surface before the converter, processor and camera helper
                // are closed.
                frameProcessor!!.videoSurfaceOutput.setSurface(null)
                textureConverter!!.close()
                frameProcessor?.close()
                cameraPreviewHelper?.release()
                Logger.i("mediaPipe release -----")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupPreviewSurface() {
        previewDisplayView = createPreviewView()
        // surfaceCreated relies on frameProcessor already being built; initView builds it right
        // after this setup returns.
        previewDisplayView.holder.addCallback(
            object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    frameProcessor!!.videoSurfaceOutput.setSurface(holder.surface)
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) {
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    Logger.i("surfaceDestroyed----")
                }
            })
    }

    /**
     * If the dialog returns witch 0, this goes straight to onCameraReady without asking again; any
     * other value calls request.proceed() to ask for the permission again.
     */
    fun showCameraPermissionRationale(request: PermissionRequest) {
        showTipDialog(msg = "没有相机权限将无法使用该服务，是否重新赋予相机权限？"
        ) { dialog, witch, _ ->
            if (witch == 0) {
                onCameraReady()
            } else {
                request.proceed()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //构建预览视图
        setupPreviewSurface()
        // use native helper
        AndroidAssetUtil.initializeNativeAssetManager(this)
        eglManager = EglManager(null)
        // Loads the pose graph asset, which needs the native asset manager set up just above, and
        // uses the EGL context created before it; "input_video" names both of the graph's streams
        // here.
        frameProcessor = FrameProcessor(
            this, eglManager!!.nativeContext, "pose_tracking_gpu.binarypb",
            "input_video", "input_video"
        )
        // Flips the processor's rendered output vertically; the converter below is also set to
        // flip Y.
        frameProcessor!!.videoSurfaceOutput.setFlipY(true)

        addPoseLandmarksCallback()
    }

    override fun onDestroy() {
        releaseMediaPipe()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Closes the converter on every pause; onResume always builds a new one, so each resume
        // cycle gets its own.
        textureConverter?.close()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.handleRequestResult(this, requestCode, grantResults)
    }

    @SuppressLint("NoDelegateOnResumeDetector")
    override fun onResume() {
        super.onResume()
        // The converter is built before the permission check, so it exists before that check runs.
        setupTextureConverter()
        PermissionUtil.checkPermissions(this)
    }

    /**
     * Each call builds a new helper and replaces any earlier one. When the helper delivers its
     * SurfaceTexture, bindPreviewTexture attaches it to the converter.
     */
    fun startCamera() {
        cameraPreviewHelper = CameraPreviewHelper(this)
            .setCameraFacing(0)
            .setPreferredSize(getPreviewSize())
            .setOnSurfaceTextureListener {
                bindPreviewTexture(it)
            }
        cameraPreviewHelper?.start()
    }

    private fun setupTextureConverter() {
        textureConverter = ExternalTextureConverter(eglManager!!.context, 2)
        // In portrait the converter rotates frames by 90 degrees; in landscape no rotation is set.
        if (!DeviceRotationUtil.isLandscape()) {//竖屏设置需要旋转
            textureConverter?.setRotation(Surface.ROTATION_90)
        }
        textureConverter?.setFlipY(true)
        textureConverter?.setConsumer(frameProcessor)
    }

    /**
     * By default a denied permission just proceeds to onCameraReady; subclasses can override this.
     */
    open fun onCameraPermissionDenied() {
        onCameraReady()
    }

    fun showCameraPermissionDeniedDialog() {
        // The left button is hidden, so any answer opens the app's permission settings.
        showTipDialog(hideLeft = true, msg = "相机权限获取失败，请在打开权限管理设置允许！"
        ) { _, _, _ ->
            openPermissionSettings()
        }
    }

    /**
     * In landscape the frame's width and height are swapped when attaching the texture. For
     * example, a 1280x720 frame is attached as 720 wide and 1280 high in landscape, and as
     * 1280x720 in portrait. Both the converter and the camera helper must already exist.
     */
    private fun bindPreviewTexture(it: SurfaceTexture) {
        surfaceTexture = it
        previewDisplayView.visibility = View.VISIBLE
        val frameSize = cameraPreviewHelper!!.getFrameSize(Size(0, 0))
        textureConverter!!.setSurfaceTextureAndAttachToGLContext(
            surfaceTexture,
            if (DeviceRotationUtil.isLandscape()) frameSize.height else frameSize.width,
            if (DeviceRotationUtil.isLandscape()) frameSize.width else frameSize.height
        )
    }
}
