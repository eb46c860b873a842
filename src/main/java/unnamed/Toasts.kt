/*
 * Builds each toast with ToastUtils.make. An icon of 0 means no icon, and a null message shows as
 * empty text instead of failing.
 */
package unnamed

import android.view.Gravity
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ToastUtils

/**
 * A short toast; [icon] shows above the text, [center] puts the toast in the middle of the screen.
 */
fun showToast(msg: CharSequence?, @DrawableRes icon: Int = 0, center: Boolean = false) {
    val toast = ToastUtils.make()
    if (icon != 0) toast.setTopIcon(icon)
    if (center) toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show(msg ?: "")
}
