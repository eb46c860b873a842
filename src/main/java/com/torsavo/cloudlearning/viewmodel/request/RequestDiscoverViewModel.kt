/*
 * Holds the discover screen's user info as a ResultState LiveData; no request in this class fills
 * it.
 */
package com.torsavo.cloudlearning.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState

class RequestDiscoverViewModel : BaseViewModel() {
    var userInfoResult = MutableLiveData<ResultState<UserInfo>>()
}
