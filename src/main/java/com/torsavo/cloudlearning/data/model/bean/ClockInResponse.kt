package com.torsavo.cloudlearning.data.model.bean

/**
 * 提交打卡结果
 */
data class ClockInResponse(
    val firstFrame: String = "",
    val url: String = "",
    val currentMonthFinishCount: Int = 0,
    val clockInTime: String = ""
)
