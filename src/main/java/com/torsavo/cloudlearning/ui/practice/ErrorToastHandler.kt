/*
 * Error callback that shows the exception's errorMsg as a toast for BooleanResultObserver.
 */
package com.torsavo.cloudlearning.ui.practice

import unnamed.showToast
import unnamed.AppException

class ErrorToastHandler(private val observer: BooleanResultObserver<*>) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        showToast(it.errorMsg)
    }
}
