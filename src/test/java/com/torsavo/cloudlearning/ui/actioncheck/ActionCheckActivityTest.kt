package com.torsavo.cloudlearning.ui.actioncheck

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.google.mediapipe.components.FrameProcessor
import com.google.mediapipe.formats.proto.LandmarkProto
import com.torsavo.ai.model.LandmarkList
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.cameraSees
import com.torsavo.cloudlearning.landmarks
import com.torsavo.cloudlearning.data.model.bean.ActionCheckVo
import com.torsavo.cloudlearning.idleMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PoseAction
import unnamed.RawJson
import java.time.Duration
import kotlin.random.Random

/**
 * The ready-pose check before practice: the poses the MediaPipe stand-in hands over, frame by frame, are compared
 * with the lesson's ready pose; holding it ends the check with READY.
 */
@RunWith(RobolectricTestRunner::class)
class ActionCheckActivityTest {

    /** The pose the camera sees now. */
    private var pose: LandmarkProto.NormalizedLandmarkList? = null

    @Before
    fun setUp() {
        cameraSees { pose }
    }

    @After
    fun tearDown() {
        FrameProcessor.setLandmarkSource(null)
    }

    /** The ready check as the self-practice screen opens it (ActionCheckActivity2.start). */
    private fun startReadyCheck(screen: Class<out Activity> = ActionCheckActivity2::class.java): Activity {
        // midRawJson is the same raw resource that holdReadyPose reads, so the held pose matches
        // the reference exactly.
        val vo = ActionCheckVo(type = 1, midRawJson = R.raw.action_ready_pose, actionType = 103, needGlobalAnim = true)
        val intent = Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", vo)
        // setup brings the screen to resumed, with the camera source already in place from setUp.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun holdReadyPose(activity: Activity) {
        // The reference landmarks are replayed as the camera's pose with high visibility and
        // presence on every point.
        val ready = Gson().fromJson(RawJson.decode(R.raw.action_ready_pose), LandmarkList::class.java)
        pose = landmarks(ready.landmark.map { floatArrayOf(it.x, it.y, it.z, 0.99f, 0.99f) })
        // the clock moves on, so the pupil standing in the frame passes the guide check before the ready stage
        await("ready check finished") {
            // Each pass pumps one frame and then moves the looper clock 50 ms, so delayed steps
            // can run between frames until the screen finishes or 15 s pass.
            FrameProcessor.pumpFrame()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.isFinishing
        }
    }

    @Test
    fun holdingTheReadyPoseEndsTheCheckWithReady() {
        val activity = startReadyCheck()

        holdReadyPose(activity)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(PoseAction.READY, shadowOf(activity).resultIntent.getSerializableExtra("data"))
    }

    /** The other version of the check: the pose engine in the activity, the ready fragment taking its results. */
    @Test
    fun theReadyFragmentOfActionCheckActivityPassesTheReadyPose() {
        val activity = startReadyCheck(ActionCheckActivity::class.java)

        holdReadyPose(activity)

        assertEquals(PoseAction.READY, shadowOf(activity).resultIntent.getSerializableExtra("data"))
    }

    @Test
    fun aRandomPoseDoesNotPassTheReadyCheck() {
        val activity = startReadyCheck()
        // Seed 7 makes the 200 poses the same on every run, so the outcome is reproducible.
        val random = Random(7)
        repeat(200) {
            // 33 points with random x and y, flat z, and the same high visibility and presence as
            // the held pose, so only the shape differs.
            pose = landmarks(List(33) { floatArrayOf(random.nextFloat(), random.nextFloat(), 0f, 0.99f, 0.99f) })
            FrameProcessor.pumpFrame()
            // Each frame's work runs on the main looper before the next pose is set.
            idleMain()
        }

        // The screen is neither finishing nor holding a result: no random pose was taken as ready.
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).resultIntent)
    }
}
