package com.torsavo.cloudlearning.ui.practice

import unnamed.showToast
import unnamed.ce1

class ErrorToastHandler(private val observer: BooleanResultObserver<*>) : (ce1) -> Unit {
    override fun invoke(it: ce1) {
        // Shows the error message from b() directly, without a fallback text.
        showToast(it.b())
    }
}
