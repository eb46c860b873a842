// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served): BaseViewModel with the loading events
// (loadingChange.showDialog(message) / dismissDialog) that the Vm activities and fragments turn into
// showLoading(message) / dismissLoading().
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData

open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    inner class UiLoadingChange {
        // shows the loading dialog with this message
        val showDialog by lazy { UnPeekLiveData<String>() }
        // dismisses the loading dialog
        val dismissDialog by lazy { UnPeekLiveData<Boolean>() }
    }
}
