package com.torsavo.cloudlearning.ui.practice

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.google.mediapipe.components.FrameProcessor
import com.google.mediapipe.formats.proto.LandmarkProto
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.cameraSees
import com.torsavo.cloudlearning.landmarks
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.data.model.bean.PracticeDetailResponse
import com.torsavo.server.SchoolServer
import com.torsavo.server.practice
import com.torsavo.server.practiceDetailOf
import com.torsavo.server.standingPose
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.Grade
import unnamed.PracticeDataStore
import java.time.Duration

/**
 * AI dance practice: the pupil's poses, handed over by the MediaPipe stand-in frame by frame, are scored by the
 * screen against the lesson's reference poses; the finished run is recorded by the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeDanceActivityTest {

    private val server = SchoolServer()

    /** The pose the camera sees now; null for none. */
    private var pose: LandmarkProto.NormalizedLandmarkList? = null

    @Before
    fun setUp() {
        cameraSees { pose }
        // Signed in as the parent of S1001, class C101 (what the login and student choice leave behind).
        server.startSignedIn()
        // The homework detail screen hands the lesson's practice detail over before opening the practice screen.
        val detail = Gson().toJson(server.practiceDetailOf("SCH101-3", "S1001"))
        PracticeDataStore.put(Gson().fromJson(detail, PracticeDetailResponse::class.java))
    }

    @After
    fun tearDown() {
        FrameProcessor.setLandmarkSource(null)
        PracticeDataStore.remove()
        server.stop()
    }

    private fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun start(): ActivityController<PracticeDanceActivity> {
        val controller = Robolectric.buildActivity(PracticeDanceActivity::class.java).setup()
        await("practice page loaded") { controller.get().todayPracticeTimes >= 0 && server.received.contains("homework/practicesDancePage") }
        return controller
    }

    @Test
    fun pausingThenStoppingEndsThePracticeWithoutRecording() {
        val controller = start()
        val activity = controller.get()
        idle(600)
        activity.mDatabind.rootLayout.performClick() // the tap that pauses
        idle()
        val control = activity.supportFragmentManager.findFragmentByTag("PracticeControlDialog") as DialogFragment
        idle(600)
        control.requireView().findViewById<View>(R.id.tvStop).performClick()
        idle()
        val confirm = control.childFragmentManager.findFragmentByTag("TipDialog") as DialogFragment
        idle(600)
        confirm.requireView().findViewById<View>(R.id.tv_left).performClick() // 结束练习
        idle(1_000)

        assertTrue(activity.isFinishing)
        assertFalse(server.received.contains("homework/recordPractice"))
        assertTrue(server.practice.records.isEmpty())
    }

    /**
     * The screen's own scoring path on the lesson's first basic-skills action (reference poses at 0 s and 1 s of the
     * video): its frame cells (toFrameCells), scored by the tracker on the poses the camera sees while the player
     * passes those times.
     */
    private fun scoreFirstAction(activity: PracticeDanceActivity, shift: Double): com.torsavo.ai.FrameCell {
        val detail = PracticeDataStore.get()!!
        val cells = activity.toFrameCells(detail.practicesItemVos[1].actions!!.take(1))
        val scored = mutableListOf<com.torsavo.ai.FrameCell>()
        val tracker = unnamed.LandmarkTracker()
        tracker.frameListener = { scored += it }
        tracker.player = activity.player!!.player
        tracker.setFrames(cells)
        tracker.start()
        for ((position, angle) in listOf(100L to 0.3, 1_100L to 0.6)) {
            activity.player!!.seekTo(position)
            repeat(7) { tracker.onPoseDetected(landmarks(standingPose(angle + shift))) }
        }
        idle()
        assertEquals(1, scored.size)
        return scored.single()
    }

    @Test
    fun posesMatchingTheReferenceScorePerfectAndPosesMovedAwayScoreLower() {
        val activity = start().get()

        val matched = scoreFirstAction(activity, 0.0)
        val movedAway = scoreFirstAction(activity, 2.0)

        assertEquals(Grade.PERFECT, matched.grade)
        assertNotEquals(Grade.PERFECT, movedAway.grade)
        assertTrue(matched.score > movedAway.score)
    }
}
