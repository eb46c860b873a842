/*
 * Groups one year's ChallengeMonthInfo entries, defaulting to year 0 and no months.
 */
package com.torsavo.cloudlearning.data.model.bean

data class ChallengeCalendarInfo(var year: Int = 0, var months: MutableList<ChallengeMonthInfo> = mutableListOf())
