/*
 * Reads the running app's version name through the utility library's AppUtils.
 */
package unnamed

import com.blankj.utilcode.util.AppUtils

/** The installed app's own details (the settings page shows its version). */
object AppInfo {
    fun versionName(): String = AppUtils.getAppVersionName()
}
