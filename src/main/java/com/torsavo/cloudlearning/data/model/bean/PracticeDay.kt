package com.torsavo.cloudlearning.data.model.bean

// 练习数据
data class PracticeDay(
    val date: String= "",
    val day: Int = 0,
    val hasClockInData: Boolean = false,
    val hasHomeworkData: Boolean = false,  // 是否有作业数据
    val hasPracticeData: Boolean = false,
    val month: Int = 0,
    val status: Int = 0,
    val year: Int = 0
)
