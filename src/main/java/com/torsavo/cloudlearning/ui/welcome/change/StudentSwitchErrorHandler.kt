/*
 * Reports a failed student-switch request by showing the exception's error message as a toast.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import unnamed.AppException
import unnamed.showToast

class StudentSwitchErrorHandler(private val observer: StudentSwitchObserver) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        showToast(it.errorMsg)
    }
}
