/*
 * Describes one lecture's practice and clock-in record with its messages and committed videos;
 * nullable strings default to empty, and messages can be reassigned.
 */
package com.torsavo.cloudlearning.data.model.bean

data class PracticeAndClockInRecord(
    val classHour: String? = "",
    val lectureNumber: Int = 0,
    val scheduleId: String? = "",
    val hasNewMessage: Boolean = false,
    val classHourId: String? = "",
    val courseId: String? = "",
    val courseName: String? = "",
    val id: String? = "",
    var messages: List<Message> = ArrayList(),
    val videos: List<CommitRecord> = ArrayList()
)
