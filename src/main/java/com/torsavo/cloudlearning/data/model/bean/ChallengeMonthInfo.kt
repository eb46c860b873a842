/*
 * Holds one month's ChallengeDayInfo entries under its year and month, defaulting to zeros.
 */
package com.torsavo.cloudlearning.data.model.bean

data class ChallengeMonthInfo(var year: Int = 0, var month: Int = 0, var days: MutableList<ChallengeDayInfo> = mutableListOf())
