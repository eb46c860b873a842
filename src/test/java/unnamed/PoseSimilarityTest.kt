package unnamed

import com.torsavo.ai.model.KeyPoint
import com.torsavo.ai.model.Pose
import com.torsavo.ai.model.Position
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Similarity of two landmark sets, through PoseSimilarity.comparePoses and its default metric.
 */
class PoseSimilarityTest {

    // a standing pose on the 15 key parts: nose, ears, shoulders, elbows, wrists, hips, knees, ankles
    private val standing = listOf(
        0.50f to 0.10f,
        0.47f to 0.11f, 0.53f to 0.11f,
        0.42f to 0.25f, 0.58f to 0.25f,
        0.38f to 0.40f, 0.62f to 0.40f,
        0.36f to 0.55f, 0.64f to 0.55f,
        0.45f to 0.55f, 0.55f to 0.55f,
        0.45f to 0.75f, 0.55f to 0.75f,
        0.45f to 0.95f, 0.55f to 0.95f
    )

    private fun pose(points: List<Pair<Float, Float>>) = Pose().apply {
        keyPoints = points.mapIndexed { i, (x, y) -> KeyPoint(BodyParts.keyParts()[i], Position(x, y), 1f, 1f) }
    }

    @Test
    fun samePoseScoresOne() {
        assertEquals(1.0, PoseSimilarity.comparePoses(pose(standing), pose(standing)), 1e-9)
    }

    @Test
    fun samePoseElsewhereInTheFrameAndSmallerScoresOne() {
        val farther = standing.map { (x, y) -> x * 0.5f + 0.3f to y * 0.5f + 0.2f }
        assertEquals(1.0, PoseSimilarity.comparePoses(pose(standing), pose(farther)), 1e-6)
    }

    @Test
    fun raisedArmScoresBelowSamePose() {
        val raisedArm = standing.toMutableList().apply {
            this[5] = 0.30f to 0.20f // left elbow up
            this[7] = 0.25f to 0.08f // left wrist above the head
        }
        val same = PoseSimilarity.comparePoses(pose(standing), pose(standing))
        val moved = PoseSimilarity.comparePoses(pose(standing), pose(raisedArm))
        assertTrue("moved $moved vs same $same", moved < same - 0.03)
    }

    @Test
    fun posesWithDifferentPointCountsAreNotCompared() {
        assertEquals(-1.0, PoseSimilarity.comparePoses(pose(standing), pose(standing.dropLast(1))), 0.0)
    }
}
