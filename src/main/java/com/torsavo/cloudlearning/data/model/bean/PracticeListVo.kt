/*
 * Holds one practice entry; classHour is the only nullable field, and the status and message flags
 * are plain Ints.
 */
package com.torsavo.cloudlearning.data.model.bean

data class PracticeListVo(
	val classHour: String?,
	val lectureNumber: Int,
	val clockInStatus: Int,
	val date: String,
	val practiceCover: String,
	val practiceStatus: Int,
	val hasNewMessage: Int,
	val scheduleId: String
)
