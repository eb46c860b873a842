/*
 * Holds the state that CourseSchedulingFragment observes and starts the remaining-lessons request.
 */
package com.torsavo.cloudlearning.ui.main.course

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.CourseRemainResponse
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request

/**
 * Loads the remaining course data shown by [CourseSchedulingFragment].
 */
class CourseSchedulingViewModel : BaseViewModel() {

    val resultLiveData = MutableLiveData<ResultState<CourseRemainResponse>>()

    fun getRemainCourse() {
        // The outcome is posted to resultLiveData, together with a loading message.
        request({ RetrofitClient.service.getRemainLessons() }, resultLiveData, true, "加载中...")
    }
}
