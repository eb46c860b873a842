/*
 * Drives PracticeActivity under Robolectric against a SchoolServer that each test starts signed in
 * and stops afterwards, with lesson 3 of class C101 picked in setUp as the default lesson. Each
 * test first seeds the server's lesson state, then calls open. open builds the activity with the
 * schedule id, class hour and lecture number extras, and waits until the server has received the
 * practicesDetail request and the reply is bound to the views. Assertions then read adapter data,
 * text views, dialogs looked up by fragment tag, and the next started activity that Robolectric's
 * shadow records.
 */
package com.torsavo.cloudlearning.ui.practice

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.layOut
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.ui.adapter.PracticeContentAdapter
import com.torsavo.cloudlearning.ui.adapter.PracticeTopAdapter
import com.torsavo.cloudlearning.ui.practice.detail.PracticeActivity
import com.torsavo.cloudlearning.ui.video.PortraitVideoActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.torsavo.server.LessonState
import com.torsavo.server.SchoolServer
import com.torsavo.server.lessons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDateTime

/**
 * The lesson's practice detail (app/PracticeActivity): its practice items, the class's practice-time ranking,
 * and the quick check-in that stays locked until three clock-ins.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own server and
     * seeded lesson state.
     */
    private val server = SchoolServer()
    private lateinit var lesson: LessonState.Lesson

    @Before
    fun setUp() {
        server.startSignedIn()
        // lesson 3 of C101: neither practised nor clocked in yet
        lesson = server.lessons.lessons.first { it.classId == "C101" && it.lectureNumber == 3 }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Gives null instead of throwing when no fragment has the tag or it is not a DialogFragment,
     * so tests can assert that a dialog is absent.
     */
    private fun dialog(activity: PracticeActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as? androidx.fragment.app.DialogFragment

    /**
     * Passing another scheduleId asks for a lesson the server does not know, while the class hour
     * and lecture number still come from lesson 3.
     */
    private fun open(scheduleId: String = lesson.scheduleId): PracticeActivity {
        val activity = Robolectric.buildActivity(PracticeActivity::class.java, Intent().putExtras(bundleOf(
            "scheduleId" to scheduleId, "classHour" to lesson.classHour, "lectureNumber" to lesson.lectureNumber
        ))).setup().get()
        // The request alone does not show that the reply was bound; the clock-in view leaving GONE
        // and the title reading the lecture number do, and the three checks must hold together.
        await("detail shown") { server.received.contains("homework/practicesDetail") &&
            activity.findViewById<TextView>(R.id.tvClockIn).visibility != View.GONE &&
            activity.findViewById<TextView>(R.id.tvTitle).text.toString() == "第${lesson.lectureNumber}课" }
        return activity
    }

    @Test
    fun showsTheLessonsTwoItemsAndTheRankingByPracticeTime() {
        val state = server.lessons
        // a classmate (朵朵 joins class C101) practised longer than 小雨
        val c101 = server.parents.getValue("13800000001").students[0].classes.first { it.classId == "C101" }
        // Adding the same C101 class object to the second parent's pupil makes that pupil a
        // classmate, so their practice enters the ranking.
        server.parents.getValue("13900000002").students[0].classes += c101
        // This pupil's two runs add to 300 + 120 = 420 s, the 7 minutes and second place asserted
        // below, behind the classmate's single 600 s run.
        state.practise("S1001", lesson.scheduleId, 300)
        state.practise("S2001", lesson.scheduleId, 600)
        state.practise("S1001", lesson.scheduleId, 120)

        val activity = open()
        val items = (activity.findViewById<RecyclerView>(R.id.rvContent).adapter as PracticeContentAdapter).data
        assertEquals(listOf("第3课 热身", "第3课 组合"), items.map { it.name })
        assertEquals("4分钟", activity.findViewById<TextView>(R.id.tvPracticeDuration).text.toString())
        assertEquals("7分钟", activity.findViewById<TextView>(R.id.tvDuration).text.toString())
        assertEquals("2名", activity.findViewById<TextView>(R.id.tvRank).text.toString())

        // The ranking dialog lists each pupil's summed seconds, longest first: 600, then 420 from
        // the two runs added together.
        click(activity.findViewById(R.id.tvDurationList))
        val dialog = dialog(activity, "PracticeDurationDialog")!!
        val board = (dialog.requireView().findViewById<RecyclerView>(R.id.rvRank).adapter as PracticeTopAdapter).data
        assertEquals(listOf("张朵朵" to 600L, "李小雨" to 420L), board.map { it.name to it.duration })
    }

    @Test
    fun anItemsPreviewPlaysItsClip() {
        val activity = open()
        val items = activity.findViewById<RecyclerView>(R.id.rvContent)
        // The RecyclerView creates view holders only once it is laid out, so without this
        // findViewHolderForAdapterPosition(0) would give null.
        layOut(activity)
        click(items.findViewHolderForAdapterPosition(0)!!.itemView)

        // Robolectric records the intent instead of starting the activity, so the preview screen
        // is built by hand from that same intent.
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(PortraitVideoActivity::class.java.name, preview.component?.className)
        val player = Robolectric.buildActivity(PortraitVideoActivity::class.java, preview).setup().get()
            .findViewById<PlayerView>(R.id.previewPlayer).player!!
        // Every state that the player reports (a poll can miss a short READY); its clock moves about as fast as the wall
        // clock, as on a device, so that its loading threads keep up with it (the first clip of a test JVM loads slowly).
        val states = mutableListOf(player.playbackState)
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) { states += state }
        })
        // idleFor lets queued main-looper work, including the listener's state callbacks, run
        // between polls; the loop ends as soon as READY has been seen once.
        await("clip ready", seconds = 45) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Player.STATE_READY in states }
        // Reaching READY is not enough on its own: the player must also hold no error.
        assertNull(player.playerError)
    }

    @Test
    fun quickCheckInIsLockedBelowThreeClockIns() {
        // the seeded clock-in of lesson 1 and one more
        server.lessons.clockIn("S1001", lesson.scheduleId, LocalDateTime.now().minusDays(3))

        val activity = open()
        click(activity.findViewById(R.id.tvClockIn))

        val tip = dialog(activity, "ClockInLockTipDialog")!!
        assertEquals("2/3", tip.requireView().findViewById<TextView>(R.id.tvCount).text.toString())
        // While locked, the tap shows only the tip: no casting guide appears and no activity is
        // started.
        assertNull(dialog(activity, "MiracastGuideDialog"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun quickCheckInWithThreeClockInsOpensCheckInWithTheLesson() {
        val earlier = LocalDateTime.now().minusDays(3)
        // with the seeded clock-in of lesson 1, three
        repeat(2) { server.lessons.clockIn("S1001", lesson.scheduleId, earlier.plusHours(it.toLong())) }

        val activity = open()
        click(activity.findViewById(R.id.tvClockIn))
        assertNull(dialog(activity, "ClockInLockTipDialog"))
        val guide = dialog(activity, "MiracastGuideDialog")!!
        // Skipping the casting guide is the step that starts CheckInActivity with the lesson's
        // extras.
        click(guide.requireView().findViewById(R.id.tvSkip))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(com.torsavo.cloudlearning.ui.homework.CheckInActivity::class.java.name, intent.component!!.className)
        assertEquals(lesson.scheduleId, intent.getStringExtra("scheduleId"))
        assertEquals(lesson.classHour, intent.getStringExtra("classHour"))
    }

    /** The text of the shown page state's [id] view in the LoadSir frame. */
    private fun visibleText(frame: ViewGroup, id: Int): String? =
        (0 until frame.childCount).map { frame.getChildAt(it) }.firstOrNull { it.visibility == View.VISIBLE }
            ?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun unknownLessonShowsTheServersErrorAndNoActions() {
        // No seeded lesson has this schedule id, so the server replies with an error.
        val activity = open(scheduleId = "SC-none")
        // open's own wait passes on INVISIBLE as well, because it only rules out GONE; this wait
        // makes sure the action views were hidden.
        await { activity.findViewById<TextView>(R.id.tvPractice).visibility == View.INVISIBLE }

        assertEquals(View.INVISIBLE, activity.findViewById<TextView>(R.id.tvPractice).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<TextView>(R.id.tvClockIn).visibility)
        // The content container is GONE and the error page is a sibling in its parent frame, so
        // the text is read from the parent.
        val content = activity.findViewById<View>(R.id.loadSirContainer)
        assertEquals(View.GONE, content.visibility)
        assertEquals("课程不存在", visibleText(content.parent as ViewGroup, R.id.tv_content))
    }
}
