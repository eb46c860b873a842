/*
 * Runs the avatar permission check for UserInfoFragment. With all three permissions held it goes
 * straight to choosing an avatar. Otherwise the fragment asks for them, and its result is passed
 * to onPermissionResult, which decides between choosing and the denial message.
 */
package unnamed

import com.torsavo.cloudlearning.ui.main.me.UserInfoFragment
import permissions.dispatcher.PermissionUtils

/**
 * The avatar permissions of UserInfoFragment: camera and storage, asked with request code 0.
 */
object PermissionHelper {
    private val avatarPermissions = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.CAMERA"
    )

    fun requestPermission(fragment: UserInfoFragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireContext(), *avatarPermissions)) {
            fragment.chooseAvatar()
        } else {
            fragment.requestPermissions(avatarPermissions, 0)
        }
    }

    fun onPermissionResult(fragment: UserInfoFragment, requestCode: Int, grantResults: IntArray) {
        // Other request codes belong to other requests and are ignored.
        if (requestCode != 0) return
        // Every result has to be granted; one denial, or an empty result array as after an
        // interrupted request, leads to the denial message.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            fragment.chooseAvatar()
        } else {
            fragment.showPermissionDenied()
        }
    }
}
