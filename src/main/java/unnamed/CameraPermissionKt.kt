package unnamed

import androidx.core.app.ActivityCompat
import com.torsavo.cloudlearning.ui.main.practice.SelfPracticeDanceActivity

private val permissions = arrayOf("android.permission.CAMERA")

fun getPermissions() = permissions
fun SelfPracticeDanceActivity.initCameraWithPermissionCheck() {
	when {
		// When already granted, the camera starts without prompting.
		PermissionHelper.hasSelfPermissions(this, *permissions) -> // 权限已授予
			setupCamera()

		// 需要显示权限说明
		PermissionHelper.shouldShowRequestPermissionRationale(this, *permissions) -> showPermissionRationale(CameraPermissionRationale(this))

		// 直接请求权限
		else -> ActivityCompat.requestPermissions(this, permissions, 3)
	}
}

fun SelfPracticeDanceActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {

	// The request code 3 must match the one passed to requestPermissions, or results for this
	// request are ignored.
	if (requestCode == 3) {
		when {
			// 权限授予，初始化摄像头
			PermissionHelper.verifyPermissions(*grantResults) -> setupCamera()
			// 权限被拒绝，但用户点击了"不再询问"
			!PermissionHelper.shouldShowRequestPermissionRationale(this, *permissions) -> showPermissionDenied()
			else -> showCameraPermissionError()
		}
	}
}
