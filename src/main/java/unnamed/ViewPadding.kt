package unnamed

import android.view.View
import com.blankj.utilcode.util.BarUtils

/**
 * Adds the status bar's height to the top padding, for a bar laid out under the status bar.
 */
fun View.applyPadding() {
    setPadding(paddingLeft, paddingTop + BarUtils.getStatusBarHeight(), paddingRight, paddingBottom)
}
