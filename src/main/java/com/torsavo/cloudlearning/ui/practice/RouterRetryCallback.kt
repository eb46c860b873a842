/*
 * Router callback for the check-in record route: it ignores the result, closes the dialog and
 * exits through controlHandler.exitPractice.
 */
package com.torsavo.cloudlearning.ui.practice

import androidx.fragment.app.DialogFragment
import com.xiaojinzi.component.impl.RouterResult

class RouterRetryCallback(
    private val handler: PracticeResultDialogHandler,
    private val dialog: DialogFragment
) : (RouterResult) -> Unit {
    override fun invoke(o: RouterResult) {
        dialog.dismiss()
        handler.activity.controlHandler.exitPractice()
    }
}
