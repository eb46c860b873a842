/*
 * Adds a list of practice records and a count to BasePage.
 */
package com.torsavo.cloudlearning.data.model.bean

data class PracticeAndClockInResponse(
    val records: List<PracticeAndClockInRecord> = ArrayList(),
    val hasNewsCount: Int = 0
) : BasePage()
