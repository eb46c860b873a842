/*
 * Observes the stat info ResultState; parseState passes a success value to StatInfoHandler and
 * passes errors to ErrorIgnoreHandler, which discards them.
 */
package com.torsavo.cloudlearning.ui.practice

import androidx.lifecycle.Observer
import com.torsavo.cloudlearning.data.model.bean.PracticeDanceStatInfo
import unnamed.ResultState
import unnamed.parseState

class StatInfoObserver<T>(val activity: PracticeDanceActivity) : Observer<ResultState<PracticeDanceStatInfo>> {
    override fun onChanged(it: ResultState<PracticeDanceStatInfo>) {
        activity.parseState(it, StatInfoHandler(this), ErrorIgnoreHandler)
    }
}
