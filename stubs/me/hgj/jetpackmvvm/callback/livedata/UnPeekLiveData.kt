// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served): UnPeekLiveData, a MutableLiveData whose observers
// only get values set after they started observing (no stale value replayed to a new observer).
package me.hgj.jetpackmvvm.callback.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class UnPeekLiveData<T> : MutableLiveData<T>() {

    private var setCount = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val countAtStart = setCount
        super.observe(owner, Observer { value ->
            if (setCount > countAtStart) {
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: T?) {
        setCount++
        super.setValue(value)
    }
}
