package com.torsavo.cloudlearning.data.model.bean

/**
 * 学习统计
 */
data class MeStatistics(

    val dayMinuteDuration: String = "0", // 今日练习时长
    val monthMinuteDuration: String = "0", // 本月练习时长
    val totalMinuteDuration: String = "0", // 总练习时长
    val totalPracticeDays: String = "0" // 总练习天数
)
