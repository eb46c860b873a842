package com.torsavo.cloudlearning.data.model.bean

/**
 * 排课操作结果：日程的新状态
 */
data class ScheduleOperationResponse(
    val status: Int = 0
)
