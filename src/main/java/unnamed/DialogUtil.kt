/*
 * Extensions that show and hide the loading dialog and show a TipDialog with button labels and a
 * result callback.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.torsavo.cloudlearning.ui.dialog.LoadingDialog
import com.torsavo.cloudlearning.ui.dialog.TipDialog

fun LoadingDialog.dismissLoadingExt() {
    if (this.isShowing) this.dismiss()
}

fun LoadingDialog.showLoadingExt(msg: String = "加载中...", cancelable: Boolean = true) {
    // Cancel behaviour and message are applied even when the dialog is showing, so a visible
    // dialog is updated without a second show.
    setCanceledOnTouchOutside(cancelable)
    setCancelable(cancelable)
    setMessage(msg)
    if (this.isShowing) return
    show()
}

fun FragmentActivity.showTipDialog(
    hideLeft: Boolean = false,
    hideRight: Boolean = false,
    left: String = "取消",
    right: String = "确定",
    cancelable: Boolean = false, msg: String,
    listener: (DialogFragment, Int, String?) -> Unit
) {
    val dialogFragment = TipDialog().apply {
        arguments = bundleOf(
            "hideLeft" to hideLeft,
            "left" to left,
            "hideRight" to hideRight, "right" to right, "cancelable" to cancelable,
            "msg" to msg
        )
    }.onDialogResult(listener)
    // Added through the activity's support fragment manager under the tag TipDialog.
    dialogFragment.show(supportFragmentManager, "TipDialog")
}
