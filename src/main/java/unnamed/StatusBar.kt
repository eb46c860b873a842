package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * Adds the status bar's height to the top padding, so the view's content sits below the bar.
 */
fun View.applyPadding() {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
    setPadding(paddingLeft, paddingTop + height, paddingRight, paddingBottom)
}

/**
 * Lets the activity's own background show through the status bar.
 */
fun Activity.setActivityStatusBarColor() {
    window.statusBarColor = Color.TRANSPARENT
}
