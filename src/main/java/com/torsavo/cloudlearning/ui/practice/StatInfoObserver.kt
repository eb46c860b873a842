package com.torsavo.cloudlearning.ui.practice

import androidx.lifecycle.Observer
import com.torsavo.cloudlearning.data.model.bean.PracticeDanceStatInfo
import unnamed.oe1
import unnamed.sd1

class StatInfoObserver<T>(val activity: PracticeDanceActivity) : Observer<oe1<PracticeDanceStatInfo>> {
    override fun onChanged(it: oe1<PracticeDanceStatInfo>) {
        // Load failures are deliberately ignored; only successful stats update the screen.
        sd1.c(activity, it, StatInfoHandler(this), ErrorIgnoreHandler)
    }
}
