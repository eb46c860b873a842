/*
 * Opens the feedback media picker when both storage permissions are held; otherwise it asks for
 * them.
 */
package unnamed

import android.Manifest
import permissions.dispatcher.PermissionUtils

import com.torsavo.cloudlearning.ui.main.me.FeedbackFragment

@JvmField
val storagePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/**
 * 已有存储权限时直接打开选择器，否则申请权限。
 */
fun FeedbackFragment.mediaPickWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *storagePermissions)) {
        openPicker()
    } else {
        // The outcome reaches the fragment's onRequestPermissionsResult with request code 2.
        requestPermissions(storagePermissions, 2)
    }
}
