/*
 * Reads the current orientation from the application's configuration and locks an activity back to
 * portrait.
 */
package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration

object DeviceRotationUtil {

    fun isLandscape(): Boolean =
        AppContextHolder.getApplication().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Back to portrait, the orientation of the app outside its practice screens.
     */
    fun restore(activity: Activity) {
        // If the activity is landscape at this point, Android may recreate it in portrait.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
