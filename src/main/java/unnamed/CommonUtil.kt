/*
 * Hides the status and navigation bars of an activity for full-screen practice screens.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.BarUtils

object CommonUtil {

    /**
     * Full-screen practice window: no status bar, no navigation bar.
     */
    fun setupWindow(activity: Activity) {
        BarUtils.setStatusBarVisibility(activity, false)
        BarUtils.setNavBarVisibility(activity, false)
    }
}
