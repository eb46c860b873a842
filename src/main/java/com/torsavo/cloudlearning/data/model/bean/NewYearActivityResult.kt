/*
 * Holds one student's challenge day, minute, level and flag values; every field defaults to zero
 * or empty.
 */
package com.torsavo.cloudlearning.data.model.bean

data class NewYearActivityResult(
    val challengeDay: Int = 0,
    val challengeMinute: Int = 0,
    val isChallenge: Int = 0,
    val level: Int = 0,
    val studentId: String = "",
    val studentName: String = ""
)
