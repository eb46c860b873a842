/*
 * Checks PoseSimilarity.comparePoses on poses built from hand-placed coordinates through
 * PoseMapper. The same pose scores 1, and so does the same shape halved and moved. A raised arm
 * scores clearly lower, and poses with unequal key-point counts give the sentinel -1.
 */
package unnamed

import com.google.mediapipe.formats.proto.LandmarkProto
import com.torsavo.ai.model.Pose
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Similarity of two landmark sets: MediaPipe's 33 landmarks mapped to a Pose by PoseMapper, then
 * PoseSimilarity.comparePoses with its default metric.
 */
class PoseSimilarityTest {

    // a standing pose on the 15 key parts; the other landmarks sit by the nose
    private val standing = mapOf(
        BodyPart.NOSE to (0.50f to 0.10f),
        BodyPart.LEFT_EAR to (0.47f to 0.11f), BodyPart.RIGHT_EAR to (0.53f to 0.11f),
        BodyPart.LEFT_SHOULDER to (0.42f to 0.25f), BodyPart.RIGHT_SHOULDER to (0.58f to 0.25f),
        BodyPart.LEFT_ELBOW to (0.38f to 0.40f), BodyPart.RIGHT_ELBOW to (0.62f to 0.40f),
        BodyPart.LEFT_WRIST to (0.36f to 0.55f), BodyPart.RIGHT_WRIST to (0.64f to 0.55f),
        BodyPart.LEFT_HIP to (0.45f to 0.55f), BodyPart.RIGHT_HIP to (0.55f to 0.55f),
        BodyPart.LEFT_KNEE to (0.45f to 0.75f), BodyPart.RIGHT_KNEE to (0.55f to 0.75f),
        BodyPart.LEFT_ANKLE to (0.45f to 0.95f), BodyPart.RIGHT_ANKLE to (0.55f to 0.95f)
    )

    private fun pose(points: Map<BodyPart, Pair<Float, Float>>): Pose {
        val landmarks = LandmarkProto.NormalizedLandmarkList.newBuilder()
        BodyParts.allParts().forEach { part ->
            val (x, y) = points[part] ?: (0.5f to 0.1f)
            landmarks.addLandmark(
                LandmarkProto.NormalizedLandmark.newBuilder().setX(x).setY(y).setVisibility(1f).setPresence(1f).build()
            )
        }
        return PoseMapper.populatePose(landmarks.build())
    }

    @Test
    fun samePoseScoresOne() {
        assertEquals(1.0, PoseSimilarity.comparePoses(pose(standing), pose(standing)), 1e-9)
    }

    @Test
    fun samePoseElsewhereInTheFrameAndSmallerScoresOne() {
        // Halves and shifts each listed point, e.g. the nose (0.5, 0.1) becomes (0.55, 0.25); the
        // fallback landmarks stay put, so this passes only if they don't affect the score.
        val farther = standing.mapValues { (_, p) -> p.first * 0.5f + 0.3f to p.second * 0.5f + 0.2f }
        assertEquals(1.0, PoseSimilarity.comparePoses(pose(standing), pose(farther)), 1e-6)
    }

    @Test
    fun raisedArmScoresBelowSamePose() {
        val raisedArm = standing + mapOf(
            BodyPart.LEFT_ELBOW to (0.30f to 0.20f),
            BodyPart.LEFT_WRIST to (0.25f to 0.08f) // above the head
        )
        val same = PoseSimilarity.comparePoses(pose(standing), pose(standing))
        val moved = PoseSimilarity.comparePoses(pose(standing), pose(raisedArm))
        // Must drop by more than 0.03; the message shows both scores on failure.
        assertTrue("moved $moved vs same $same", moved < same - 0.03)
    }

    @Test
    fun posesWithDifferentPointCountsAreNotCompared() {
        // dropLast leaves one key point fewer than the other pose; -1.0 is expected exactly, with
        // zero tolerance.
        val partial = pose(standing).apply { keyPoints = keyPoints.dropLast(1) }
        assertEquals(-1.0, PoseSimilarity.comparePoses(pose(standing), partial), 0.0)
    }
}
