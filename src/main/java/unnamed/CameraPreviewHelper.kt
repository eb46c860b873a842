/*
 * Opens a camera and runs its preview into a new SurfaceTexture that it then hands to a listener.
 * Callers configure it with the chainable setters, then call start, which picks the camera and the
 * preview size, starts the preview and posts the texture to the listener. getFrameSize reports the
 * size that start chose. release stops the preview and frees the camera, so it belongs after start
 * and before the screen goes away. The listener is read only when the posted step runs, so it must
 * be set by then.
 */
package unnamed

import android.app.Activity
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.util.Size
import kotlin.math.abs

/**
 * Opens the camera and streams its preview into a SurfaceTexture that it hands to the listener
 * (the MediaPipe screens feed it to their texture converter).
 */
@Suppress("DEPRECATION")
class CameraPreviewHelper(private val activity: Activity) {
    /**
     * The default of 0 asks for the front camera.
     */
    private var cameraFacing = 0
    private var preferredSize: Size? = null
    private var onSurfaceTexture: ((SurfaceTexture) -> Unit)? = null
    private var camera: Camera? = null
    private var frameSize: Size? = null

    /**
     * 0 is the front camera, 1 the back camera.
     */
    fun setCameraFacing(facing: Int): CameraPreviewHelper {
        cameraFacing = facing
        return this
    }

    fun setPreferredSize(size: Size): CameraPreviewHelper {
        preferredSize = size
        return this
    }

    fun setOnSurfaceTextureListener(listener: (SurfaceTexture) -> Unit): CameraPreviewHelper {
        onSurfaceTexture = listener
        return this
    }

    fun start() {
        val wanted = if (cameraFacing == 0) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        val info = Camera.CameraInfo()
        // Takes the first camera whose facing matches and falls back to camera 0; on a device with
        // only a back camera, a front request opens that back camera.
        val cameraId = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == wanted
        } ?: 0
        // If open gives null, start returns with no frame size and never hands over a texture.
        val opened = Camera.open(cameraId) ?: return
        camera = opened
        val parameters = opened.parameters
        // The supported preview size nearest the preferred one in area.
        val target = preferredSize
        // For a preferred 1280x720 (921600 px), 640x480 (diff 614400) beats 1920x1080 (diff
        // 1152000); with no preferred size every key is 0, so the first listed size wins.
        val size = parameters.supportedPreviewSizes?.minByOrNull {
            if (target == null) 0 else abs(it.width * it.height - target.width * target.height)
        }
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height)
            opened.parameters = parameters
            frameSize = Size(size.width, size.height)
        } else {
            // With no supported list, the frame size is the preferred size, or null, in which case
            // getFrameSize falls back to its default.
            frameSize = target
        }
        val texture = SurfaceTexture(0)
        opened.setPreviewTexture(texture)
        opened.startPreview()
        // As a device's camera does, the texture is handed over once the camera has started, after
        // the caller's current step (a start from onCreate gets it after onResume).
        activity.window.decorView.post { onSurfaceTexture?.invoke(texture) }
    }

    /**
     * The size of the frames the camera sends, or [default] before it has started.
     */
    fun getFrameSize(default: Size): Size = frameSize ?: default

    fun release() {
        // Before start, or after an earlier release, camera is null and both calls do nothing.
        camera?.stopPreview()
        camera?.release()
        camera = null
    }
}
