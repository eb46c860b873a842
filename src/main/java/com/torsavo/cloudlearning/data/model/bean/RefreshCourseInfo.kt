package com.torsavo.cloudlearning.data.model.bean

/**
 * 描述：刷新课中信息
 */
class RefreshCourseInfo(
    var scheduleOperationResponse: ScheduleOperationResponse
)
