/*
 * Holds the screen state for picking a student and a course class: each public method passes a
 * service call and one of five MutableLiveData fields to request, and observers of that field
 * receive the outcome as a ResultState. The methods share no other state, and the code imposes no
 * order on calling them.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.ClassListResponse
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import com.torsavo.cloudlearning.data.model.bean.UserInfoItem
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request
import unnamed.toRequestBody

class SwitchStudentModel : BaseViewModel() {

    /** 保存用户信息 **/
    val saveUserInfoData = MutableLiveData<ResultState<UserInfo>>()

    /** 拉取学生列表 **/
    val studentListResult = MutableLiveData<ResultState<List<UserInfoItem>>>()

    /** 选择学生结果 **/
    val chooseStudentResult = MutableLiveData<ResultState<UserInfo>>()

    /** 课程班列表 */
    val classListResult = MutableLiveData<ResultState<ClassListResponse>>()

    /** 选择课程班结果 */
    val chooseClassResult = MutableLiveData<ResultState<Boolean>>()

    /**
     * 选择课程班
     */
    fun chooseClass(classId: String, className: String) {
        // The class id and name go into a two-entry map that toRequestBody turns into the request
        // body; the outcome lands in chooseClassResult as a Boolean state.
        request(
            { RetrofitClient.service.getActiveClassInfo(mapOf("classId" to classId, "className" to className).toRequestBody()) },
            chooseClassResult
        )
    }

    /**
     * 选择学生
     */
    fun chooseStudent(studentId: String) {
        // The student id is passed straight to the service, and the extra true argument to request
        // sets this call apart from the list requests.
        request({ RetrofitClient.service.getChosenStudent(studentId) }, chooseStudentResult, true)
    }

    /**
     * 课程班列表
     */
    fun getClassList() {
        request({ RetrofitClient.service.getClassList() }, classListResult)
    }

    /**
     * 保存用户信息
     */
    fun getSaveUserInfo() {
        // This fetches user info through getUserInfo and publishes it on saveUserInfoData, with
        // the same extra true flag as chooseStudent.
        request({ RetrofitClient.service.getUserInfo() }, saveUserInfoData, true)
    }

    /**
     * 请求学生列表
     */
    fun getStudentList() {
        // No arguments are sent; the list arrives on studentListResult.
        request({ RetrofitClient.service.getStudentList() }, studentListResult)
    }
}
