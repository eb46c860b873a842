/*
 * Plain JUnit checks on ComparatorResult built with named arguments. With a score of 45 out of 60
 * points, transProgress is a percentage, 75, and scoreProportion a fraction, 0.75; with 0 total
 * points both are 0 rather than a division result. reset zeroes the grade counts, integral,
 * duration and score, while totalCount, totalDuration and totalPoint survive.
 */
package com.torsavo.cloudlearning.data.model.bean

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The practice score tally: progress against the total points, and a replay's reset.
 */
class ComparatorResultTest {

    @Test
    fun progressIsScoreOverTotalPoints() {
        val result = ComparatorResult(score = 45f, totalPoint = 60f)
        assertEquals(75f, result.transProgress(), 1e-4f)
        assertEquals(0.75f, result.scoreProportion, 1e-6f)
    }

    @Test
    fun noTotalPointsGivesNoProgress() {
        val result = ComparatorResult(score = 45f, totalPoint = 0f)
        assertEquals(0f, result.transProgress(), 0f)
        assertEquals(0f, result.scoreProportion, 0f)
    }

    @Test
    fun resetClearsTheRunsTalliesButKeepsTheTotals() {
        val result = ComparatorResult(
            totalCount = 12, duration = 30_000, totalDuration = 90_000, perfectCount = 3, greatCount = 2,
            niceCount = 1, goodCount = 4, missCount = 2, integral = 5, score = 40f, totalPoint = 60f
        )
        result.reset()
        // The six counts are compared as one list, so a failure shows all of them at once.
        assertEquals(listOf(0, 0, 0, 0, 0, 0), with(result) { listOf(perfectCount, greatCount, niceCount, goodCount, missCount, integral) })
        assertEquals(0L, result.duration)
        assertEquals(0f, result.score, 0f)
        assertEquals(12, result.totalCount)
        assertEquals(90_000L, result.totalDuration)
        assertEquals(60f, result.totalPoint, 0f)
    }
}
