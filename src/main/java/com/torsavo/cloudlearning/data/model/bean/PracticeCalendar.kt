/*
 * Holds a clock-in day count, per-day entries, duration text and a timestamp.
 */
package com.torsavo.cloudlearning.data.model.bean

data class PracticeCalendar(
    val clockInDays: Int = 0,
    val days: List<PracticeDay> = ArrayList(),
    val homeworkPracticeDuration: String = "",
    val sysTimestamp: Long = 0
)
