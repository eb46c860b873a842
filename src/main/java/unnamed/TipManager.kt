/*
 * Resolves the string resource and shows it through the shared showToast; clear cancels whatever
 * toast ToastUtils is showing.
 */
package unnamed

import androidx.annotation.StringRes
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * The tip shown over a screen (a toast), and taking it away.
 */
object TipManager {

    fun show(@StringRes res: Int) {
        showToast(StringUtils.getString(res))
    }

    fun clear() {
        ToastUtils.cancel()
    }
}
