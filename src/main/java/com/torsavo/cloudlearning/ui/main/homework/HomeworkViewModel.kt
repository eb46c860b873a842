/*
 * Issues the home page's requests, each posting its ResultState to its own LiveData, so the screen
 * can observe them separately and in any order. Requests that need parameters send a body built
 * from a map, while the lesson list and the user take no parameters.
 */
package com.torsavo.cloudlearning.ui.main.homework

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.CourseBean
import com.torsavo.cloudlearning.data.model.bean.NewYearActivityResponse
import com.torsavo.cloudlearning.data.model.bean.UnreadMessageResponse
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request
import unnamed.toRequestBody

/**
 * The home page's requests: the class's lessons by course, the unread count, the user, the New-Year activity and
 * the student's tracking properties.
 */
class HomeworkViewModel : BaseViewModel() {

    val homeWorkListLiveData = MutableLiveData<ResultState<List<CourseBean>>>()

    val unreadMessageLiveData = MutableLiveData<ResultState<UnreadMessageResponse>>()

    val userInfoLiveData = MutableLiveData<ResultState<UserInfo>>()

    val newYearActivityLiveData = MutableLiveData<ResultState<NewYearActivityResponse>>()

    val studentPropertiesLiveData = MutableLiveData<ResultState<Map<String, Any>>>()

    fun getHomeWorkList() {
        // The home page lessons come from the practice list endpoint, with no parameters.
        request({ RetrofitClient.service.getPracticeList() }, homeWorkListLiveData)
    }

    fun getUnReadMessageCount(classId: String) {
        // The badge count is scoped to one class by its id.
        request({ RetrofitClient.service.getHomepageBadge(hashMapOf("classId" to classId).toRequestBody()) }, unreadMessageLiveData)
    }

    fun getUserInfo() {
        request({ RetrofitClient.service.getUserInfo() }, userInfoLiveData)
    }

    fun getActivityInfo(startDate: String, endDate: String) {
        request({
            // Both dates are sent unchanged, in whatever format the caller passes.
            RetrofitClient.service.getNewYearActivityList(
                hashMapOf("startDate" to startDate, "endDate" to endDate).toRequestBody()
            )
        }, newYearActivityLiveData)
    }

    fun getQTGlobalProperties(studentId: String) {
        // The statistics for one student arrive as a loose map of names to values.
        request({ RetrofitClient.service.getQtStatistics(hashMapOf("studentId" to studentId).toRequestBody()) }, studentPropertiesLiveData)
    }
}
