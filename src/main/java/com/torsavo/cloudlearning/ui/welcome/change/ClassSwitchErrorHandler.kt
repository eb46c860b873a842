/*
 * Reports a failed class-switch request by showing the exception's error message as a toast.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import unnamed.AppException
import unnamed.showToast

class ClassSwitchErrorHandler(private val observer: ClassSwitchObserver) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        showToast(it.errorMsg)
    }
}
