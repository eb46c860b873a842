/*
 * Holds LiveData slots for a welcome flow: a token, plus result states for access, user info,
 * student info and user updates, which other code posts to and observes.
 */
package com.torsavo.cloudlearning.ui.welcome

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.AccessInfo
import com.torsavo.cloudlearning.data.model.bean.AppToken
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState

class WelcomeViewModel : BaseViewModel() {
    val appToken = MutableLiveData<AppToken>() // 保存全局token
    val accessInfoState = MutableLiveData<ResultState<AccessInfo>>() // 鉴权结果
    val userInfoState = MutableLiveData<ResultState<UserInfo>>() // 用户信息结果
    val studentInfoState = MutableLiveData<ResultState<UserInfo>>()

    val updateUserState = MutableLiveData<ResultState<UserInfo>>()
}
