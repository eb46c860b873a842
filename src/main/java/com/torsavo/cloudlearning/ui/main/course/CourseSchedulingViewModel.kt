package com.torsavo.cloudlearning.ui.main.course

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.CourseRemainResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestState
import unnamed.apiService
import unnamed.launchRequest

/**
 * Loads the remaining course data shown by [CourseSchedulingFragment].
 */
class CourseSchedulingViewModel : BaseViewModel() {

    val resultLiveData = MutableLiveData<RequestState<CourseRemainResponse>>()

    /**
     * Results are posted to resultLiveData as request states; the true flag and text ask for a
     * loading indicator with that message.
     */
    fun getRemainCourse() {
        launchRequest({ apiService.getCourseRemain() }, resultLiveData, true, "加载中...")
    }
}
