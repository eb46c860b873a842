/*
 * Only the colour changes; window flags and the content layout stay as they were.
 */
package unnamed

import android.app.Activity
import android.graphics.Color

/**
 * Lets the activity's own background show through the status bar.
 */
fun Activity.setActivityStatusBarColor() {
    window.statusBarColor = Color.TRANSPARENT
}
