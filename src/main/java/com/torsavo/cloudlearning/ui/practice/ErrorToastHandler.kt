package com.torsavo.cloudlearning.ui.practice

import unnamed.ToastUtil
import unnamed.ce1

class ErrorToastHandler(private val observer: BooleanResultObserver<*>) : (ce1) -> Unit {
    override fun invoke(it: ce1) {
        // Shows the error message from b() directly, without a fallback text.
        ToastUtil.showToast(observer.activity, it.b())
    }
}
