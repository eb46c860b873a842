/*
 * Holds app-wide session state as LiveData: access info, user info, a report update code and a
 * config version, each loaded from SessionStore or ConfigStore when the view model is built.
 */
package com.torsavo.cloudlearning.app.event

import com.torsavo.cloudlearning.data.model.bean.AccessInfo
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import unnamed.AppContextHolder
import unnamed.ConfigStore
import unnamed.SessionStore

class AppViewModel : BaseViewModel() {

    //用户信息
    val userInfoLiveData = UnPeekLiveData<UserInfo>()

    //access info
    val accessInfoLiveData = UnPeekLiveData<AccessInfo>()

    val reportUpdateCodeLiveData = UnPeekLiveData<Int>()

    //configVersion
    val configVersionLiveData = UnPeekLiveData<Int>()

    /**
     * The stores are read only once, here. Nothing in this class updates the LiveData later, so
     * later changes must be set by outside code.
     */
    init {

        // The stored access info is kept in accessInfoLiveData after init.
        accessInfoLiveData.value = SessionStore.getAccessInfo()

        userInfoLiveData.value = SessionStore.getUserInfo()

        reportUpdateCodeLiveData.value = SessionStore.getReportUpdateCode()

        configVersionLiveData.value = ConfigStore.getConfigVersion()

    }
}
