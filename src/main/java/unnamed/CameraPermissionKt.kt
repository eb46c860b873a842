/*
 * Drives the camera permission flow for the dance practice activity, so the camera starts only
 * once access is granted. The check starts the camera, shows a rationale, or asks with request
 * code 3. The result handler and the rationale's proceed use that same code, so all three must
 * change together.
 */
package unnamed

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import com.torsavo.cloudlearning.ui.main.practice.SelfPracticeDanceActivity

private val permissions = arrayOf("android.permission.CAMERA")

fun getPermissions() = permissions
fun SelfPracticeDanceActivity.initCameraWithPermissionCheck() {
	when {
		PermissionUtils.hasSelfPermissions(this, *permissions) -> // 权限已授予
			initCamera()

		// 需要显示权限说明
		PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) -> showPermissionRationale(CameraPermissionRationale(this))

		// 直接请求权限
		else -> ActivityCompat.requestPermissions(this, permissions, 3)
	}
}

fun SelfPracticeDanceActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {

	// Only results for request code 3 are handled; other codes are ignored here.
	if (requestCode == 3) {
		when {
			// 权限授予，初始化摄像头
			PermissionUtils.verifyPermissions(*grantResults) -> initCamera()
			// 权限被拒绝，但用户点击了"不再询问"
			!PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions) -> showCameraPermissionSettingsDialog()
			else -> showCameraPermissionError()
		}
	}
}

/**
 * What the rationale dialog continues or cancels: asking again, or the camera error.
 */
class CameraPermissionRationale(private val activity: SelfPracticeDanceActivity) : PermissionRequest {
	override fun proceed() {
		ActivityCompat.requestPermissions(activity, permissions, 3)
	}

	/**
	 * Declining the rationale shows the same error as a denial that can still be asked again.
	 */
	override fun cancel() {
		activity.showCameraPermissionError()
	}
}
