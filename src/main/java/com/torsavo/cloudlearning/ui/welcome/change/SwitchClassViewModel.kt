/*
 * Loads the class list, marks a chosen class as active and fetches the user's info, each over one
 * RetrofitClient.service call. Each public method hands its call, plus the matching LiveData field
 * that screens observe for a ResultState, to the request helper.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.ClassListResponse
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RetrofitClient
import unnamed.toRequestBody
import unnamed.ResultState
import unnamed.request

class SwitchClassViewModel : BaseViewModel() {

    var classListResult = MutableLiveData<ResultState<ClassListResponse>>()

    val chooseClassResult = MutableLiveData<ResultState<Boolean?>>()

    val userInfoResult = MutableLiveData<ResultState<UserInfo>>()


    /*
     * 选择班级
     * **/
    fun chooseClass(
        classId: String,
        className: String
    ) {
        request({
            // Both values go into the body exactly as passed, with no check for empty strings.
            val map = hashMapOf(
                "classId" to classId,
                "className" to className

            )
            val body = map.toRequestBody()

            // The chosen id and name reach the server only through this body.
            RetrofitClient.service.getActiveClassInfo(body)
        }, chooseClassResult, true)

    }

    /**
     * 获取班级列表
     * **/
    fun getClassList() {
        request({
            RetrofitClient.service.getClassList()
        }, classListResult)

    }

    /**
     * 获取用户信息
     * **/
    fun getSaveUserInfo() {
        request({
            RetrofitClient.service.getUserInfo()
        }, userInfoResult, true)

    }


}
