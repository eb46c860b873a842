package com.torsavo.cloudlearning.data.model.bean

/**
 * 打卡分享
 */
data class ClockInShareInfo(
    val shareId: String? = null,
    val currentMonthFinishCount: Int = 0
)
