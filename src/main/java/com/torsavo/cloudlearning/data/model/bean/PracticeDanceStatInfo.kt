/*
 * Immutable holder for today's practice counts and integral, all defaulting to 0.
 */
package com.torsavo.cloudlearning.data.model.bean

data class PracticeDanceStatInfo(
    val countHomeWorkTodayPracticesNumber: Int = 0,
    val countTodayPracticesNumber: Int = 0,
    val integral: Int = 0,

    )
