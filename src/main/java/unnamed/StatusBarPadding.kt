package unnamed

import android.view.View
import com.blankj.utilcode.util.BarUtils

/**
 * Pads the view's top by the status bar's height, so a title bar drawn under a transparent status bar
 * keeps its content below it.
 */
fun View.applyPadding() {
    setPadding(paddingLeft, paddingTop + BarUtils.getStatusBarHeight(), paddingRight, paddingBottom)
}
