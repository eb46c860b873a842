package com.torsavo.cloudlearning.data.model.bean

/**
 * 累计练习统计
 */
data class ClassHourTotalStats(
    val totalPracticeCount: Int = 0,
    val totalPracticeDuration: Int = 0
)
