/*
 * Decides what a MediaPipe screen does about the camera permission. If it is granted, the camera
 * starts. If Android says a rationale should be shown, the screen explains first. Otherwise the
 * permission is requested with code 0, and the screen passes the result to handleRequestResult,
 * which either starts the camera or tells the screen how it was denied.
 */
package unnamed

import android.Manifest
import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.app.base.BaseMediaPipeActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import permissions.dispatcher.PermissionUtils

/**
 * The camera permission flow of the MediaPipe screens: the camera starts once the permission is
 * granted; after an earlier denial the screen explains why first.
 */
object PermissionUtil {
    private val permissions = arrayOf(Manifest.permission.CAMERA)

    fun getPermissions(): Array<String> = permissions


    fun <VM : BaseViewModel, DB : ViewDataBinding> checkPermissions(activity: BaseMediaPipeActivity<VM, DB>) {
        when {
            PermissionUtils.hasSelfPermissions(activity, *permissions) -> activity.startCamera()
            // The rationale gets a requester bound to this activity, which asks with the same code
            // 0 so that handleRequestResult accepts the answer.
            PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions) ->
                activity.showCameraPermissionRationale(ActivityPermissionRequester(activity))
            else -> ActivityCompat.requestPermissions(activity, permissions, 0)
        }
    }

    /**
     * Request code 0 is the one ActivityPermissionRequester and checkPermissions ask with.
     */
    fun <VM : BaseViewModel, DB : ViewDataBinding> handleRequestResult(
        activity: BaseMediaPipeActivity<VM, DB>,
        requestCode: Int,
        grantResults: IntArray
    ) {
        if (requestCode != 0) return
        when {
            // An empty result array counts as not granted.
            PermissionUtils.verifyPermissions(*grantResults) -> activity.startCamera()
            // After a denial, no rationale means Android will not ask again, so the screen shows
            // its denied dialog; when a rationale is still offered, the denial was a plain one.
            !PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions) ->
                activity.showCameraPermissionDeniedDialog()
            else -> activity.onCameraPermissionDenied()
        }
    }
}
