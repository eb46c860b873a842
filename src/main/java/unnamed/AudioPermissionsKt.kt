/*
 * Gates audio recording in CheckInRecordActivity on the RECORD_AUDIO permission. If the permission
 * is already granted, the record button is set up at once. If a rationale should be shown, a
 * RecordPermissionRequest goes to onShowRationale. Otherwise the system is asked with request code
 * 1, and the activity must forward the answer to onRequestPermissionsResult, which matches that
 * same code.
 */
package unnamed

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import com.torsavo.cloudlearning.ui.homework.CheckInRecordActivity

private val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

fun CheckInRecordActivity.initAudioRecordWithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(this, *audioPermissions) -> setupRecordButton()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *audioPermissions) -> onShowRationale(RecordPermissionRequest(this))
        else -> ActivityCompat.requestPermissions(this, audioPermissions, 1)
    }
}

fun CheckInRecordActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 1) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            setupRecordButton()
        } else {
            onRecordAudioPermissionDenied()
        }
    }
}

/**
 * What the rationale dialog continues or cancels: asking again, or giving up on recording.
 */
class RecordPermissionRequest(private val activity: CheckInRecordActivity) : PermissionRequest {
    override fun proceed() {
        // Asks again with code 1, so the answer comes back through onRequestPermissionsResult just
        // like a first request.
        ActivityCompat.requestPermissions(activity, audioPermissions, 1)
    }

    override fun cancel() {
        activity.onRecordAudioPermissionDenied()
    }
}
