// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served): StringLiveData, a MutableLiveData of String
// (two-way bound to text fields by the generated bindings) whose value reads "" until one is set.
package me.hgj.jetpackmvvm.callback.livedata

import androidx.lifecycle.MutableLiveData

open class StringLiveData : MutableLiveData<String>() {
    override fun getValue(): String = super.getValue() ?: ""
}
