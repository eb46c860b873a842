package unnamed

import android.view.View
import com.blankj.utilcode.util.BarUtils

/** Moves the view's content below the status bar: its top padding grows by the status bar's height. */
fun View.applyPadding() {
    setPadding(paddingLeft, paddingTop + BarUtils.getStatusBarHeight(), paddingRight, paddingBottom)
}
