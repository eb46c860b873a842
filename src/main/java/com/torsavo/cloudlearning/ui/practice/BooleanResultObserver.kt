package com.torsavo.cloudlearning.ui.practice

import androidx.lifecycle.Observer
import unnamed.oe1
import unnamed.sd1

class BooleanResultObserver<T>(val activity: PracticeDanceActivity) : Observer<oe1<Boolean>> {
    override fun onChanged(it: oe1<Boolean>) {
        // Success updates the finished flag; failures show the error text as a toast.
        sd1.c(activity, it, SuccessFlagSetter(this), ErrorToastHandler(this))
    }
}
