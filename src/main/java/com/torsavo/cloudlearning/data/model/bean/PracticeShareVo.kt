/*
 * Holds count, duration and integral as Ints, plus a practiceTime string.
 */
package com.torsavo.cloudlearning.data.model.bean

data class PracticeShareVo(
	val count: Int,
	val duration: Int,
	val integral: Int,
	val practiceTime: String
)
