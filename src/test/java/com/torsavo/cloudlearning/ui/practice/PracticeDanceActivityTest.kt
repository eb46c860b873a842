/*
 * Runs PracticeDanceActivity on top of a PracticeActivity that setUp opens, waits on until it has
 * put the lesson's detail into PracticeDataStore, and then pauses and stops. The camera's
 * landmarks come from the pose field through cameraSees, and tests push frames with
 * FrameProcessor.pumpFrame, so every pose sample is under the test's control. practise plays one
 * full run with the arms at each reference pose turned by a given angle, then reads the
 * comparator's result and the finish dialog, and recorded shows what the server stored. tearDown
 * clears the landmark source, destroys the detail screen and removes the stored detail, so no
 * state reaches the next test.
 */
package com.torsavo.cloudlearning.ui.practice

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.exoplayer2.Player
import com.google.mediapipe.components.FrameProcessor
import com.google.mediapipe.formats.proto.LandmarkProto
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.app.ext.resetClick
import com.torsavo.cloudlearning.cameraSees
import com.torsavo.cloudlearning.landmarks
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.ui.practice.detail.PracticeActivity
import com.torsavo.server.SchoolServer
import com.torsavo.server.lessons
import com.torsavo.server.standingPose
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.formatDecimal
import unnamed.PracticeDataStore
import java.time.Duration
import kotlin.math.atan2

/**
 * AI dance practice: the pupil's poses, handed over by the MediaPipe stand-in frame by frame, are scored by the
 * screen against the lesson's reference poses; the finished run is recorded by the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeDanceActivityTest {

    private val server = SchoolServer()

    /** The pose the camera sees now; null for none. */
    private var pose: LandmarkProto.NormalizedLandmarkList? = null

    /**
     * Kept so that tearDown can destroy the detail screen after each test.
     */
    private lateinit var detail: ActivityController<PracticeActivity>

    /** C101's lesson with the AI practice (its items carry the reference poses). */
    private val lesson get() = server.lessons.lessons.first { it.classId == "C101" && it.lectureNumber == 2 }

    /** The practices recorded from the practice screen (scored), in order. */
    private val recorded get() = server.lessons.practices.filter { it.result != null }

    @Before
    fun setUp() {
        cameraSees { pose }
        // Signed in as the parent of S1001, class C101 (what the login and student choice leave behind).
        server.startSignedIn()
        // The lesson's practice detail screen loads the detail and hands it over before opening the practice screen.
        detail = Robolectric.buildActivity(PracticeActivity::class.java, Intent().putExtras(bundleOf(
            "scheduleId" to lesson.scheduleId, "classHour" to lesson.classHour, "lectureNumber" to lesson.lectureNumber
        ))).setup()
        // The practice screen reads its detail from PracticeDataStore when it starts, so it must
        // be stored before any test opens it.
        await("practice detail handed over") { PracticeDataStore.get()?.scheduleId == lesson.scheduleId }
        detail.pause().stop() // it stays below the practice screen (leaving it drops the handed-over detail)
    }

    @After
    fun tearDown() {
        // Detaches the landmark source, so later frames no longer read this test's pose field.
        FrameProcessor.setLandmarkSource(null)
        detail.destroy()
        PracticeDataStore.remove()
        server.stop()
    }

    /**
     * With 0, only work already due runs; a larger value also moves the looper clock forward by
     * that much.
     */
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
        // The pause dialog's stop button opens a confirm TipDialog in the pause dialog's own child
        // fragment manager, not the activity's.
        val control = activity.supportFragmentManager.findFragmentByTag("PracticeControlDialog") as DialogFragment
        idle(600)
        control.requireView().findViewById<View>(R.id.tvStop).performClick()
        idle()
        val confirm = control.childFragmentManager.findFragmentByTag("TipDialog") as DialogFragment
        idle(600)
        confirm.requireView().findViewById<View>(R.id.tv_left).performClick() // 结束练习
        idle(1_000)

        // Ending from the pause dialog finishes the screen without sending recordPractice, so no
        // scored practice is stored.
        assertTrue(activity.isFinishing)
        assertFalse(server.received.contains("homework/recordPractice"))
        assertTrue(recorded.isEmpty())
    }

    @Test
    fun aDetailWithoutItsHomeworkShowsTheErrorTipAndTheTipLeaves() {
        // With no homeworkMainId on the stored detail, the screen shows its init-error tip instead
        // of loading, and the tip's right button closes both the tip and the screen.
        PracticeDataStore.get()!!.homeworkMainId = null
        val activity = Robolectric.buildActivity(PracticeDanceActivity::class.java).setup().get()
        idle()
        val tip = activity.supportFragmentManager.findFragmentByTag("TipDialog") as DialogFragment
        assertEquals("数据初始化异常！", tip.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
        idle(600)
        tip.requireView().findViewById<View>(R.id.tv_right).performClick()
        idle(1_000)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun standingInTheGuideFramePassesTheFrameCheck() {
        val activity = start().get()
        idle(600)
        val frame = activity.findViewById<ImageView>(R.id.ivGuideRect)
        // createdFromResId tells which drawable resource the guide frame shows before and after
        // the pose.
        assertEquals(R.drawable.ic_guide_rect, shadowOf(frame.drawable).createdFromResId)
        pose = landmarks(standingPose(0.0)) // the whole child, arms down, in the middle of the camera's view
        repeat(3) { FrameProcessor.pumpFrame() } // every third pose is checked against the frame
        idle()

        // the frame shows that the child is in it, and the guide animation stops (the tip, then the ready check)
        assertEquals(R.drawable.ic_guide_rect_selected, shadowOf(frame.drawable).createdFromResId)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.guideLottieView).visibility)
    }

    /**
     * The pupil taps the screen and chooses 跳过 in the pause dialog (only bounded idles: once the video progress bar
     * shows, its animation keeps the main looper from ever running empty).
     */
    private fun skip(activity: PracticeDanceActivity) {
        activity.mDatabind.rootLayout.performClick()
        idle(600)
        val control = activity.supportFragmentManager.findFragmentByTag("PracticeControlDialog") as DialogFragment
        resetClick()
        control.requireView().findViewById<View>(R.id.tvSkip).performClick()
    }

    /**
     * Idles the main looper 100 ms at a time until [condition] holds, at most a minute of the looper's time; each
     * step also waits 10 ms of the wall clock, for the replies that the backend replacement sends from its own thread.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        // At most 600 steps of 100 ms, i.e. 60 s of looper time; it returns as soon as the
        // condition holds, and otherwise the last assert fails with the label.
        repeat(600) { if (condition()) return; idle(100); Thread.sleep(10) }
        assertTrue("$what: not met", condition())
    }

    /**
     * One practice run from the opening guide to the finish dialog: the guide skipped, each video held at its start
     * (the player races through a clip under Robolectric), then moved to each reference pose's time while the camera
     * sees the pupil's arms [shift] radians off that pose, then let run to its end; the high fives are skipped.
     */
    private fun practise(shift: Double): PracticeDanceActivity {
        val activity = start().get()
        // The ExoPlayer behind the screen's player view; it is paused and seeked directly below.
        val video = activity.player!!.player!!
        // While hold is true, any switch to playWhenReady pauses at once, so each clip stays where
        // the test seeks until hold is cleared.
        var hold = true
        video.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                if (playWhenReady && hold) video.pause()
            }
        })
        skip(activity)
        for ((index, item) in lesson.items.withIndex()) {
            if (index > 0) skip(activity) // the high five after the section before
            // The path after store/ in the loaded clip must equal the item's resourceUrl, showing
            // that the item's own clip is playing.
            assertEquals(item.resourceUrl, video.currentMediaItem?.playbackProperties?.uri?.path?.substringAfter("store/"))
            for (reference in item.actions.orEmpty().flatMap { it.poses }) {
                // Moves the clip to this reference pose's time, so the pumped frames are scored
                // against that pose.
                video.seekTo(reference.time.toLong())
                val arm = reference.landmarks
                // The arm angle is the atan2 of the x and y differences between reference
                // landmarks 11 and 15, then turned by shift: 0.0 repeats the reference, and 2.0 is
                // about 115 degrees off.
                pose = landmarks(standingPose(atan2((arm[11][0] - arm[15][0]).toDouble(), (arm[15][1] - arm[11][1]).toDouble()) + shift))
                repeat(6) { FrameProcessor.pumpFrame() } // five samples, then the frame closes
            }
            // Releases the hold so the clip plays to its end, waits for the high five, and then
            // holds again for the next item.
            hold = false
            video.play()
            idleUntil("${item.name} ended, high five") { activity.highFiveActive.get() }
            hold = true
        }
        // Skips the last high five, which leads to the finish dialog.
        skip(activity)
        val points = { (activity.supportFragmentManager.findFragmentByTag("PracticeFinishDialog") as DialogFragment?)
            ?.view?.findViewById<TextView>(R.id.tvIntegral)?.text?.toString() }
        idleUntil("finish dialog") { !points().isNullOrEmpty() }
        // The points shown in the finish dialog must equal the comparator's integral.
        assertEquals(activity.comparatorResult.integral.toString(), points())
        return activity
    }

    @Test
    fun aRunMatchingTheReferencePosesScoresHigherWithMorePerfectCellsAndIsRecorded() {
        // Two runs of the same lesson in one test, 0.0 and then 2.0 radians off, each leaving its
        // own record on the server.
        val runs = listOf(practise(0.0), practise(2.0))
        val (matched, movedAway) = runs.map { it.comparatorResult }

        assertTrue(matched.score > movedAway.score)
        assertTrue(matched.perfectCount > movedAway.perfectCount)
        assertEquals(3, matched.perfectCount)
        val records = recorded
        assertEquals(2, records.size)
        // zip pairs records with runs by position, so the server must store them in run order.
        for ((practice, activity) in records.zip(runs)) {
            val record = practice.result!!
            assertEquals(lesson.scheduleId, practice.scheduleId)
            val run = activity.comparatorResult
            assertEquals(listOf(run.perfectCount, run.greatCount, run.niceCount, run.goodCount),
                listOf(record.perfect, record.great, record.nice, record.good))
            // The recorded accuracy is transProgress formatted with no decimals.
            assertEquals(run.transProgress().formatDecimal(0), record.accuracy)
            assertEquals(run.integral, record.integral)
        }
        // counted into the lesson's practices: the seeded 15 minutes plus the two runs make S1001's time on its board
        assertEquals(900 + records.sumOf { it.seconds }, server.lessons.board(lesson).single { it.first.studentId == "S1001" }.second)
    }
}
