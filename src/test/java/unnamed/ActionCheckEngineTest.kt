/*
 * Feeds ActionCheckEngine synthetic frames built from hand-placed body-part coordinates and checks
 * the events it reports. PoseMapper turns two references into ActionPose objects: left arm up for
 * CANCEL and right arm up for CONFIRM. The engine gets them with a 0.99 threshold and a listener
 * that appends every action and state to heard. Each test pushes frames through processLandmarks
 * and compares heard with the expected sequence. JUnit 4 makes a new instance per test, so heard
 * starts empty every time.
 */
package unnamed

import com.google.mediapipe.formats.proto.LandmarkProto
import com.torsavo.ai.model.ActionPose
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The pose check behind the ready and left/right choice screens: which reference pose the live
 * landmarks hold, reported as START, CHANGE and STOP.
 */
class ActionCheckEngineTest {

    private val armsDown = mapOf(
        BodyPart.NOSE to (0.50f to 0.10f),
        BodyPart.LEFT_EAR to (0.47f to 0.11f), BodyPart.RIGHT_EAR to (0.53f to 0.11f),
        BodyPart.LEFT_SHOULDER to (0.42f to 0.25f), BodyPart.RIGHT_SHOULDER to (0.58f to 0.25f),
        BodyPart.LEFT_ELBOW to (0.38f to 0.40f), BodyPart.RIGHT_ELBOW to (0.62f to 0.40f),
        BodyPart.LEFT_WRIST to (0.36f to 0.55f), BodyPart.RIGHT_WRIST to (0.64f to 0.55f),
        BodyPart.LEFT_HIP to (0.45f to 0.55f), BodyPart.RIGHT_HIP to (0.55f to 0.55f),
        BodyPart.LEFT_KNEE to (0.45f to 0.75f), BodyPart.RIGHT_KNEE to (0.55f to 0.75f),
        BodyPart.LEFT_ANKLE to (0.45f to 0.95f), BodyPart.RIGHT_ANKLE to (0.55f to 0.95f)
    )
    /**
     * Map plus overrides only the elbow and wrist; y grows downward, so the wrist at 0.08 sits
     * above the nose at 0.10.
     */
    private val leftArmUp = armsDown + mapOf(BodyPart.LEFT_ELBOW to (0.30f to 0.20f), BodyPart.LEFT_WRIST to (0.25f to 0.08f))
    private val rightArmUp = armsDown + mapOf(BodyPart.RIGHT_ELBOW to (0.70f to 0.20f), BodyPart.RIGHT_WRIST to (0.75f to 0.08f))

    /**
     * Emits one landmark per part in BodyParts.allParts() order; parts absent from the map sit at
     * the nose point (0.5, 0.1).
     */
    private fun landmarks(points: Map<BodyPart, Pair<Float, Float>>): LandmarkProto.NormalizedLandmarkList {
        val list = LandmarkProto.NormalizedLandmarkList.newBuilder()
        BodyParts.allParts().forEach { part ->
            val (x, y) = points[part] ?: (0.5f to 0.1f)
            list.addLandmark(LandmarkProto.NormalizedLandmark.newBuilder().setX(x).setY(y).setVisibility(1f).setPresence(1f).build())
        }
        return list.build()
    }

    private fun reference(points: Map<BodyPart, Pair<Float, Float>>, action: PoseAction) =
        PoseMapper.populatePose(landmarks(points), ActionPose().apply { this.action = action }) as ActionPose

    private val heard = mutableListOf<Pair<PoseAction, ActionCheckEngine.State>>()

    private fun engine() = ActionCheckEngine().apply {
        setPoses(listOf(reference(leftArmUp, PoseAction.CANCEL), reference(rightArmUp, PoseAction.CONFIRM)))
        // High enough that the arms-down frame, one arm away from each reference, matches neither
        // and reports nothing.
        setThreshold(0.99f)
        setResultListener(object : ResultListener {
            override fun onResult(action: PoseAction, result: ActionCheckEngine.State) {
                heard.add(action to result)
            }
        })
    }

    @Test
    fun holdingAPoseStartsOnceThenAnotherChangesAndLettingGoStops() {
        val engine = engine()
        engine.processLandmarks(landmarks(armsDown))
        engine.processLandmarks(landmarks(leftArmUp))
        // The repeated frame adds no event: a held pose starts once.
        engine.processLandmarks(landmarks(leftArmUp))
        engine.processLandmarks(landmarks(rightArmUp))
        // Letting go gives STOP tagged with the last held action, CONFIRM.
        engine.processLandmarks(landmarks(armsDown))
        assertEquals(
            listOf(
                PoseAction.CANCEL to ActionCheckEngine.State.START,
                PoseAction.CONFIRM to ActionCheckEngine.State.CHANGE,
                PoseAction.CONFIRM to ActionCheckEngine.State.STOP
            ),
            heard
        )
    }

    @Test
    fun stoppedEngineIgnoresFramesUntilReset() {
        val engine = engine()
        engine.stop()
        engine.processLandmarks(landmarks(leftArmUp))
        assertEquals(emptyList<Any>(), heard)

        // After reset the same frame is reported again with START.
        engine.reset()
        engine.processLandmarks(landmarks(leftArmUp))
        assertEquals(listOf(PoseAction.CANCEL to ActionCheckEngine.State.START), heard)
    }
}
