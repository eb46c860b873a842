/*
 * Handles login by exchanging a code for access info and by fetching an app token, each through
 * the shared request helper. The code login reports its progress and outcome as a ResultState on
 * accessInfoResult. The token call instead handles the outcome itself: it posts the raw AppToken
 * on success and shows a toast on error.
 */
package com.torsavo.cloudlearning.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.AccessInfo
import com.torsavo.cloudlearning.data.model.bean.AppToken
import com.torsavo.cloudlearning.data.model.bean.CodeResponse
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestBodyBuilder
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request
import unnamed.showToast

class RequestLoginViewModel : BaseViewModel() {
    val wxAppId = "YOUR_WECHAT_APP_ID"

    var accessInfoResult = MutableLiveData<ResultState<AccessInfo>>() // 用于存储AccessInfo
    /**
     * Holds a bare AppToken rather than a ResultState, so observers see only successful values and
     * never failures.
     */
    private var appTokenResult = MutableLiveData<AppToken>()
    var userInfoResult = MutableLiveData<ResultState<UserInfo>>()
    var bindUserResult = MutableLiveData<ResultState<UserInfo>>()
    var updateUserResult = MutableLiveData<ResultState<UserInfo>>()
    var codeResult = MutableLiveData<ResultState<CodeResponse>>()


    // 直接登录的方法
    fun loginWithCode(code: String) {
        // The one-time code goes into a request body under the key "code" and is sent to
        // validateMix, with a login dialog shown while it runs.
        val params = RequestBodyBuilder.create()
            .add("code", code)
            .build()

        request(
            call = { RetrofitClient.service.validateMix(params) },
            liveData = accessInfoResult,
            isShowDialog = true,
            loadingMessage = "正在登录中..."
        )
    }

    /**
     * The success value goes out through postValue, which may be called off the main thread and is
     * delivered later on it. An error that has no message shows a toast with no text.
     */
    fun getAppToken() {
        request(
            call = { RetrofitClient.service.fetchAppToken() },
            onSuccess = {
                getAppTokenResult().postValue(it)
            },
            onError = {
                showToast(it.message ?: "")
            }
        )
    }

    fun getAppTokenResult() = appTokenResult

}
