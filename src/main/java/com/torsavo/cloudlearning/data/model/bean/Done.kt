/*
 * Pairs a practice date text with its day of the month.
 */
package com.torsavo.cloudlearning.data.model.bean

data class Done(
    val practiceDate: String = "",
    val practiceDateOfMonth: Int = 0
)
