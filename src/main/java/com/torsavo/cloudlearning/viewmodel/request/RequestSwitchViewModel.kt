/*
 * Keeps two separate LiveData fields of ResultState<UserInfo>, one for loading user info and one
 * for the result of updating it, so observers can tell the two outcomes apart.
 */
package com.torsavo.cloudlearning.viewmodel.request

import androidx.lifecycle.MutableLiveData

import unnamed.ResultState
import com.torsavo.cloudlearning.data.model.bean.UserInfo

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestSwitchViewModel : BaseViewModel() {

    val userInfoLiveData = MutableLiveData<ResultState<UserInfo>>()
    val updateUserInfoLiveData = MutableLiveData<ResultState<UserInfo>>()

}
