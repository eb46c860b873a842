/*
 * Drives FrameCell directly. pose puts every key part at a fixed spread of positions with one
 * presence value. cell builds template frames that all hold that same pose and start valid.
 * cellWithLastScores builds frames holding 0.0 and then a chosen score. The tests cover the
 * similarity-to-grade bands, the five-sample cycle that closes each frame and scores the cell on
 * the last frame, that a closed frame ignores poses, and that one barely seen pose sinks a frame.
 */
package com.torsavo.ai

import android.app.Application
import com.torsavo.ai.model.KeyPoint
import com.torsavo.ai.model.Pose
import com.torsavo.ai.model.Position
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.BodyParts
import unnamed.Grade

/**
 * A FrameCell's sampling of live poses against its template frames, and the grade and score it
 * gives (Logger underneath needs android.util.Log, hence Robolectric).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FrameCellTest {

    private val template = pose(1f)

    private fun pose(presence: Float) = Pose().apply {
        // x cycles 0.3, 0.4, 0.5 and y climbs 0.05 per part, so the points are spread out;
        // compared with template, the pose gives full similarity.
        keyPoints = BodyParts.keyParts().mapIndexed { i, part ->
            KeyPoint(part, Position(0.3f + (i % 3) * 0.1f, 0.1f + i * 0.05f), 1f, presence)
        }
        // Each key point and the pose carry the same presence, so pose(0.5f) lowers both together.
        this.presence = presence
    }

    private fun cell(frameCount: Int) = FrameCell().apply {
        // Frames are 500 ms apart and already valid, so processPose samples from the first pose.
        frames = MutableList(frameCount) { i -> CFrame(i * 500L).apply { pose = template; valid = true } }
    }

    private fun cellWithLastScores(vararg lastScores: Double) = FrameCell().apply {
        // The leading 0.0 checks that only each frame's last score feeds calcScore; two equal last
        // scores average to exactly that score.
        frames = lastScores.mapIndexed { i, s -> CFrame(i * 500L).apply { scores.add(0.0); scores.add(s) } }.toMutableList()
    }

    @Test
    fun averageSimilarityMapsToGradeAndScore() {
        // pairs of equal last scores average to exactly that score: each band's edge and just below it
        val cases = listOf(
            doubleArrayOf(0.99, 1.0) to (Grade.PERFECT to 95.0),
            doubleArrayOf(0.99, 0.99) to (Grade.PERFECT to 90.0),
            doubleArrayOf(0.989, 0.989) to (Grade.GREAT to 89.0),
            doubleArrayOf(0.98, 0.98) to (Grade.GREAT to 80.0),
            doubleArrayOf(0.979, 0.979) to (Grade.NICE to 79.0),
            doubleArrayOf(0.965, 0.965) to (Grade.NICE to 65.0),
            doubleArrayOf(0.964, 0.964) to (Grade.GOOD to 64.0),
            doubleArrayOf(0.951, 0.951) to (Grade.GOOD to 51.0),
            doubleArrayOf(0.95, 0.95) to (Grade.MISS to 0.0)
        )
        // Trace of the first case: the last scores average 0.995, which gives PERFECT and 95.
        // Across the table the score is (average − 0.9) × 1000, down to 0.951 giving 51, and 0.95
        // drops to MISS with 0.
        for ((lastScores, expected) in cases) {
            val cell = cellWithLastScores(*lastScores)
            cell.calcScore()
            // The message names the input pair, so a failure shows which band edge broke.
            assertEquals(lastScores.toList().toString(), expected.first, cell.grade)
            assertEquals(lastScores.toList().toString(), expected.second, cell.score, 1e-6)
        }
    }

    @Test
    fun aFrameTakesFiveSamplesThenClosesAndTheLastFrameScoresTheCell() {
        val cell = cell(2)
        // processPose returns -1 while the cell has no score; five matching poses fill frame 0,
        // which stays open.
        repeat(5) { assertEquals(-1.0, cell.processPose(pose(1f)), 0.0) }
        assertEquals(5, cell.getCurrentFrame().scores.size)
        assertTrue(cell.isCurrentValid())

        // The sixth pose closes the frame instead of adding a sample, so frame 0 keeps 5 scores
        // and the cell has no score yet.
        cell.processPose(pose(1f))
        assertFalse(cell.isCurrentValid())
        assertEquals(5, cell.frames[0].scores.size)
        assertFalse(cell.hasScore())

        // advance and syncIndex move to frame 1; its five samples and the closing pose close the
        // last frame, which scores the whole cell.
        cell.advance()
        cell.syncIndex()
        repeat(5) { cell.processPose(pose(1f)) }
        val score = cell.processPose(pose(1f))
        assertTrue(cell.hasScore())
        assertEquals(Grade.PERFECT, cell.grade)
        // Every sample matched the template, so the average is 1.0 and the score 100.
        assertEquals(100.0, score, 1e-6)
    }

    @Test
    fun aClosedFrameTakesNoSamples() {
        val cell = cell(1)
        cell.setCurrentValid(false)
        assertEquals(-1.0, cell.processPose(pose(1f)), 0.0)
        assertTrue(cell.getCurrentFrame().scores.isEmpty())
    }

    @Test
    fun aPoseTheCameraBarelySeesCountsZero() {
        val cell = cell(1)
        // Four full-presence samples, then one at presence 0.5.
        repeat(4) { cell.processPose(pose(1f)) }
        cell.processPose(pose(0.5f))
        // Rounded to six places because full-presence similarity can land a hair off 1.0.
        assertEquals(listOf(1.0, 1.0, 1.0, 1.0), cell.getCurrentFrame().scores.take(4).map { Math.round(it * 1e6) / 1e6 })
        // The low-presence pose records 0.0, not a partial similarity.
        assertEquals(0.0, cell.getCurrentFrame().scores.last(), 0.0)

        // The sixth pose closes the only frame; its last score of 0.0 grades it, so four perfect
        // samples still end in MISS with 0.
        cell.processPose(pose(1f))
        assertEquals(Grade.MISS, cell.grade)
        assertEquals(0.0, cell.score, 0.0)
    }
}
