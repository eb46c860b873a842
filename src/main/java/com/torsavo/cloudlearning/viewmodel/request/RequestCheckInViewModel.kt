/*
 * Holds the check-in screen's results as UnPeekLiveData, which does not replay an earlier value to
 * observers that subscribe later.
 */
package com.torsavo.cloudlearning.viewmodel.request

import com.torsavo.cloudlearning.data.model.bean.ClockInDetailResponse
import com.torsavo.cloudlearning.data.model.bean.ClockInResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import unnamed.ResultState

class RequestCheckInViewModel : BaseViewModel() {
    /**
     * Each field is a var, so reassigning it leaves existing observers attached to the old
     * instance.
     */
    var signInResult = UnPeekLiveData<ResultState<String>>()
    var clockInResult = UnPeekLiveData<ResultState<ClockInResponse>>()
    var clockInDetailResult = UnPeekLiveData<ResultState<ClockInDetailResponse>>()
}
