/*
 * Drives the login and account-selection screens: each public method builds its arguments, calls
 * one RetrofitClient.service endpoint through request, and publishes the outcome into a matching
 * LiveData that the screen observes. The input holders (phoneInput, codeInput, keyInput, isAgreed)
 * are not read by any method here; callers pass values in as parameters instead. login and
 * directLogin both publish into loginResult, so an observer sees one stream for both paths.
 * fetchAppToken is the only method that uses success and error callbacks instead of a ResultState
 * holder.
 */
package com.torsavo.cloudlearning.ui.welcome.login

import androidx.lifecycle.MutableLiveData

import com.torsavo.cloudlearning.data.model.bean.AccessInfo
import com.torsavo.cloudlearning.data.model.bean.AppToken
import com.torsavo.cloudlearning.data.model.bean.ClassListResponse
import com.torsavo.cloudlearning.data.model.bean.CodeResponse
import com.torsavo.cloudlearning.data.model.bean.UpdateBean
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import com.torsavo.cloudlearning.data.model.bean.UserInfoItem

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.livedata.StringLiveData

import unnamed.RequestBodyBuilder
import unnamed.request
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.showToast
import unnamed.toRequestBody

class LoginViewModel : BaseViewModel() {

    /** 手机号输入框 */
    var phoneInput = StringLiveData()

    /** 验证码输入框 */
    var codeInput = StringLiveData()

    /** 登录 key */
    var keyInput = StringLiveData()

    /** 是否同意条款 */
    var isAgreed = BooleanObservableField()

    /** 应用 token */
    val appToken = MutableLiveData<AppToken>()

    /** 登录结果 */
    var loginResult = MutableLiveData<ResultState<AccessInfo>>()

    /** 获取验证码结果 */
    var codeResult = MutableLiveData<ResultState<CodeResponse>>()

    /** 获取用户信息结果 */
    val userInfoResult = MutableLiveData<ResultState<UserInfo>>()

    /** 储存用户信息 */
    val saveUserInfoResult = MutableLiveData<ResultState<UserInfo>>()


    /** 更新结果 */
    val updateResult = MutableLiveData<ResultState<UpdateBean>>()


    /** 获取学员列表信息结果*/
    val studentListResult = MutableLiveData<ResultState<List<UserInfoItem>>>()

    /** 选择学员结果 */
    val studentResult = MutableLiveData<ResultState<UserInfo>>()

    /** 获取班级列表信息结果*/
    val classListResult = MutableLiveData<ResultState<ClassListResponse>>()

    /** 选择班级结果*/
    val chooseClassResult = MutableLiveData<ResultState<Boolean>>()


    /**
     *  储存用户信息
     */
    fun loadSaveUserInfo() {
        // The UserInfo goes to saveUserInfoResult, not userInfoResult, so observers of
        // userInfoResult are not notified by this call.
        request({ RetrofitClient.service.getUserInfo() }, saveUserInfoResult, isShowDialog = true)
    }

    /**
     *  获取学员信息列表
     */
    fun loadStudentList() {
        request({ RetrofitClient.service.getStudentList() }, studentListResult, isShowDialog = true)
    }

    /**
     * 获取验证码
     */
    fun loadCode(phone: String) {
        // The phone is sent as given, with no format or emptiness check here, and the dialog shows
        // the custom loading text.
        request(
            { RetrofitClient.service.getMessageCodes(mapOf("phone" to phone).toRequestBody()) },
            codeResult,
            isShowDialog = true,
            loadingMessage = "获取验证码..."
        )
    }

    /**
     * 登录
     */
    fun login(phone: String, code: String, key: String = "", unionid: String = "") {
        // 手机号、验证码、key；unionid 非空时按微信登录
        val body = mapOf(
                "phone" to phone,
                "code" to code,
                "key" to key,
                "isWechat" to if (unionid.isNotEmpty()) 1 else 0,
                "unionid" to unionid,
            ).toRequestBody()
        // The body is built before request, so the lambda captures one fixed body. Example:
        // unionid "abc" sends isWechat 1 with unionid "abc"; the default empty unionid sends
        // isWechat 0 with unionid "".
        request(
            { RetrofitClient.service.validatePhone(body) },
            loginResult,
            isShowDialog = true,
            loadingMessage = "正在登录中..."
        )
    }


    /**
     * 选择班级
     */
    fun chooseClass(classId: String, className: String) {
        // Runs without a loading dialog, and both the id and the display name are sent in one map
        // body.
        request({
            RetrofitClient.service.getActiveClassInfo(
                mapOf(
                        "classId" to classId,
                        "className" to className,
                    ).toRequestBody()
            )
        }, chooseClassResult, isShowDialog = false)
    }

    /**
     * 选择学员
     */
    fun chooseStudent(studentId: String) {
        request({
            // The student id is passed straight as an argument, not wrapped in a request body.
            RetrofitClient.service.getChosenStudent(studentId)
        }, studentResult, isShowDialog = false)
    }


    /**
     * 登录
     */
    fun directLogin(code: String) {
        // Builds the body with RequestBodyBuilder and carries only the code, with no phone or key,
        // unlike login.
        val body = RequestBodyBuilder.create()
            .add("code", code)
            .build()
        // Publishes into the same loginResult as login, so the same observer handles both login
        // paths.
        request(
            { RetrofitClient.service.validateMix(body) },
            loginResult,
            isShowDialog = true,
            loadingMessage = "正在登录中..."
        )

    }

    /**
     * 获取应用 token
     */
    fun fetchAppToken() {
        request({
            // postValue lets the token be set from a non-main thread, and observers receive it
            // later on the main thread. A null error message becomes an empty toast text through
            // orEmpty.
            RetrofitClient.service.fetchAppToken()
        }, onSuccess = {
            appToken.postValue(it)
        }, onError = {
            showToast(it.message.orEmpty())
        }, isShowDialog = false)
    }

    /**
     * 获取班级列表信息
     */
    fun loadClassList() {
        // Unlike chooseClass, this load shows a loading dialog while it runs.
        request({
            RetrofitClient.service.getClassList()
        }, classListResult, isShowDialog = true)
    }
}
