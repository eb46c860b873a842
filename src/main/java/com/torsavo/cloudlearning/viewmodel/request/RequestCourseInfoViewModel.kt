/*
 * Sends course-detail and schedule requests through the shared request helper and publishes each
 * outcome as a ResultState on LiveData for the screen to observe. Create, update and delete all go
 * through scheduleOperation and differ only in their numeric type code. They share one result
 * stream, so an observer cannot tell which operation produced a given result unless it tracks that
 * itself. The private streams are reached through getter methods.
 */
package com.torsavo.cloudlearning.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.CalendarResponse
import com.torsavo.cloudlearning.data.model.bean.CourseDetailResponse
import com.torsavo.cloudlearning.data.model.bean.Schedule
import com.torsavo.cloudlearning.data.model.bean.ScheduleOperationResponse
import com.torsavo.cloudlearning.data.model.bean.ScheduleRequest
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestBodyBuilder
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request

class RequestCourseInfoViewModel : BaseViewModel() {
    var calendarResult = MutableLiveData<ResultState<CalendarResponse>>()
    private var courseDetailResult = MutableLiveData<ResultState<CourseDetailResponse>>()
    private var scheduleOperationResult = MutableLiveData<ResultState<ScheduleOperationResponse>>()

    // 获取课程详情
    fun getCourseDetail(classId: String, scheduleId: String) {
        // Both ids are packed into one request body before the call, and the call lambda reuses
        // that same body.
        val params = RequestBodyBuilder.create()
            .add("classId", classId)
            .add("scheduleId", scheduleId)
            .build()

        request(
            call = { RetrofitClient.service.getCourseDetails(params) },
            liveData = courseDetailResult,
            isShowDialog = true,
            loadingMessage = "加载中..."
        )
    }

    /**
     * Returns the MutableLiveData itself rather than a read-only view, so callers can also post to
     * it.
     */
    fun getScheduleOperationResult() = scheduleOperationResult

    // 删除日程
    fun deleteSchedule(schedule: Schedule) {
        // The type code is the only thing that separates this from update and create, which send 2
        // and 1 with the same schedule object.
        val request = ScheduleRequest(
            type = 3, // 删除类型
            studentSchedule = schedule
        )
        scheduleOperation(request)
    }

    // 更新日程
    fun updateSchedule(schedule: Schedule) {
        val request = ScheduleRequest(
            type = 2, // 更新类型
            studentSchedule = schedule
        )
        scheduleOperation(request)
    }

    // 创建日程
    fun createSchedule(schedule: Schedule) {
        val request = ScheduleRequest(
            type = 1, // 创建类型
            studentSchedule = schedule
        )
        scheduleOperation(request)
    }

    /**
     * This is public, so a caller can send a prebuilt ScheduleRequest with any type code. Its
     * result lands in the same stream as the three wrappers above.
     */
    fun scheduleOperation(request: ScheduleRequest) {
        request(
            call = { RetrofitClient.service.operateSchedule(request) },
            liveData = scheduleOperationResult,
            isShowDialog = true,
            loadingMessage = "执行中..."
        )
    }

    fun getCourseDetailResult() = courseDetailResult
}
