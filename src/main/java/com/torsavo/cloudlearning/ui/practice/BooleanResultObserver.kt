/*
 * Observes a boolean ResultState; parseState sends a success value to SuccessFlagSetter, which
 * stores it as recordSuccess, and sends errors to ErrorToastHandler.
 */
package com.torsavo.cloudlearning.ui.practice

import androidx.lifecycle.Observer
import unnamed.ResultState
import unnamed.parseState

class BooleanResultObserver<T>(val activity: PracticeDanceActivity) : Observer<ResultState<Boolean>> {
    override fun onChanged(it: ResultState<Boolean>) {
        activity.parseState(it, SuccessFlagSetter(this), ErrorToastHandler(this))
    }
}
