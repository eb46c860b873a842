/*
 * Loads and changes the current user's data through the remote service. Each public method passes
 * request a lambda that calls one RetrofitClient.service endpoint, the LiveData for that result,
 * and loading-dialog options. Every endpoint has its own LiveData field, so an observer of one
 * result never receives another's. The methods share no other state and need no call order.
 */
package com.torsavo.cloudlearning.viewmodel.request

import androidx.lifecycle.MutableLiveData

import unnamed.ResultState
import unnamed.RetrofitClient
import com.torsavo.cloudlearning.data.model.bean.IntegralDetailResponse
import com.torsavo.cloudlearning.data.model.bean.MeStatistics
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import unnamed.toRequestBody
import unnamed.request

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestMeViewModel : BaseViewModel() {

    /**
     * Holds the result of logout, kept apart from the profile fields so a logout outcome cannot be
     * read as user data.
     */
    val logoutLiveData = MutableLiveData<ResultState<Boolean>>()
    val statisticsLiveData = MutableLiveData<ResultState<MeStatistics>>()
    val integralListLiveData = MutableLiveData<ResultState<IntegralDetailResponse>>()
    val userInfoLiveData = MutableLiveData<ResultState<UserInfo>>()

    /** 按月分页加载积分明细。 */
    fun getIntegralList(month: String, pageNumber: Int, pageSize: Int = 20) {
        // The map is turned into a body inside the lambda, so it is serialized only when request
        // runs the call. Callers that pass only month and page get the default of 20 entries per
        // page.
        request(
            call = {
                val body = mapOf(
                        "month" to month,
                        "pageNumber" to pageNumber,
                        "pageSize" to pageSize
                    ).toRequestBody()
                RetrofitClient.service.searchIntegralList(body)
            },
            liveData = integralListLiveData,
            isShowDialog = true,
            loadingMessage = "加载中..."
        )
    }

    /** 加载用户统计数据。 */
    fun getMeStatistics() {
        request(
            call = { RetrofitClient.service.getStudentStatistics() },
            liveData = statisticsLiveData,
            isShowDialog = true,
            loadingMessage = "加载中..."
        )
    }

    /** 刷新当前用户资料。 */
    fun getSaveUserInfo() {
        // Unlike the other three calls, this one hides the loading dialog and sets no
        // loadingMessage, so a profile refresh runs quietly.
        request(
            call = { RetrofitClient.service.getUserInfo() },
            liveData = userInfoLiveData,
            isShowDialog = false
        )
    }

    /** 执行退出登录。 */
    fun logout() {
        request(
            call = { RetrofitClient.service.logout() },
            liveData = logoutLiveData,
            isShowDialog = true,
            loadingMessage = "加载中..."
        )
    }

}
