/*
 * Issues the main screen's network requests and publishes each outcome on its own LiveData for the
 * screen to observe. The update check and the version report are separate calls. onUpdateFound
 * sends the report only when the stored report code differs from the installed code.
 */
package com.torsavo.cloudlearning.ui.main

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.torsavo.cloudlearning.data.model.bean.AppToken
import com.torsavo.cloudlearning.data.model.bean.UpdateBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.SessionStore
import unnamed.request
import unnamed.toRequestBody

/**
 * The main screen's requests: the push alias report, the app token refresh, the update check and the report of
 * the installed version.
 */
class MainViewModel : BaseViewModel() {

    val reportJPushResult = MutableLiveData<ResultState<Boolean>>()

    val appTokenResult = MutableLiveData<AppToken>()

    val updateResult = MutableLiveData<ResultState<UpdateBean>>()

    val versionReportResult = MutableLiveData<ResultState<Boolean>>()

    /**
     * 上报推送别名
     */
    fun reportJPushInfo(alias: String, customerId: String, registrationId: String, tags: String, mobile: String) {
        // The five values go as one request body built from the map.
        request({
            RetrofitClient.service.saveAlias(
                hashMapOf(
                    "alias" to alias,
                    "customerId" to customerId,
                    "registrationId" to registrationId,
                    "tags" to tags,
                    "mobile" to mobile
                ).toRequestBody()
            )
        }, reportJPushResult)
    }

    /**
     * 刷新应用 token
     */
    fun refreshAppToken() {
        // Only a successful token is posted, bare rather than wrapped in ResultState, so observers
        // never see loading or error states here.
        request({ RetrofitClient.service.fetchAppToken() }, onSuccess = { appTokenResult.postValue(it) })
    }

    /**
     * 查询最新版本
     */
    fun checkUpdate() {
        request({ RetrofitClient.service.getLatestVersion() }, updateResult)
    }

    /**
     * The update check answered: the installed version is reported once, until the next install.
     */
    fun onUpdateFound() {
        val versionCode = AppUtils.getAppVersionCode()
        // For example, a stored 12 and an installed 13 sends "13"; equal codes send nothing.
        if (SessionStore.getReportUpdateCode() != versionCode) {
            request({ RetrofitClient.service.updateVersion(versionCode.toString()) }, versionReportResult)
        }
    }
}
