/*
 * Adapts a BaseMediaPipeActivity to PermissionsDispatcher's PermissionRequest: proceed asks for
 * PermissionUtil's permissions with request code 0, and cancel reports a camera denial.
 */
package unnamed

import androidx.core.app.ActivityCompat
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.app.base.BaseMediaPipeActivity
import java.lang.ref.WeakReference
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import permissions.dispatcher.PermissionRequest

class ActivityPermissionRequester<VM : BaseViewModel, DB : ViewDataBinding>(
    target: BaseMediaPipeActivity<VM, DB>
) : PermissionRequest {
    /**
     * A weak reference lets the activity be collected; both callbacks then do nothing.
     */
    private val activityRef: WeakReference<BaseMediaPipeActivity<VM, DB>> = WeakReference(target)

    override fun proceed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, PermissionUtil.getPermissions(), 0)
    }

    override fun cancel() {
        val activity = activityRef.get() ?: return
        activity.onCameraPermissionDenied()
    }
}
