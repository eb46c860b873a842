/*
 * Router callback for the check-in route: whatever the result, it closes the result dialog and
 * finishes the practice activity.
 */
package com.torsavo.cloudlearning.ui.practice

import androidx.fragment.app.DialogFragment
import com.xiaojinzi.component.impl.RouterResult

class RouterFinishCallback(
    private val handler: PracticeResultDialogHandler,
    private val dialog: DialogFragment
) : (RouterResult) -> Unit {
    override fun invoke(o: RouterResult) {
        dialog.dismiss()
        handler.activity.finish()
    }
}
