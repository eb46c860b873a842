package com.torsavo.cloudlearning.ui.practice

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.ui.adapter.PracticeContentAdapter
import com.torsavo.cloudlearning.ui.adapter.PracticeTopAdapter
import com.torsavo.cloudlearning.ui.practice.detail.PracticeActivity
import com.torsavo.server.LessonState
import com.torsavo.server.lessons
import com.xiaojinzi.component.impl.TestRouterGenerated
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDateTime

/**
 * The lesson's practice detail (app/PracticeActivity): its practice items, the class's practice-time ranking,
 * and the quick check-in that stays locked until three clock-ins.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeActivityTest {

    private val fixture = LessonsFixture()
    private lateinit var lesson: LessonState.Lesson

    @Before
    fun setUp() {
        fixture.start()
        lesson = fixture.server.lessons.lessons.first { it.classId == "C101" && it.lectureNumber == 1 }
    }

    @After
    fun tearDown() = fixture.stop()

    private fun open(scheduleId: String = lesson.scheduleId): PracticeActivity {
        val activity = fixture.launch(PracticeActivity::class.java, bundleOf(
            "scheduleId" to scheduleId, "classHour" to lesson.classHour, "lectureNumber" to lesson.lectureNumber
        )).get()
        fixture.await { fixture.server.received.contains("homework/practicesDetail") &&
            activity.findViewById<TextView>(R.id.tvClockIn).visibility != View.GONE &&
            activity.findViewById<TextView>(R.id.tvTitle).text.toString() == "第${lesson.lectureNumber}课" }
        return activity
    }

    @Test
    fun showsTheLessonsTwoItemsAndTheRankingByPracticeTime() {
        val state = fixture.server.lessons
        // a classmate (朵朵 joins class C101) practised longer than 小雨
        val c101 = fixture.server.parents.getValue("13800000001").students[0].classes.first { it.classId == "C101" }
        fixture.server.parents.getValue("13900000002").students[0].classes += c101
        state.practise("S1001", lesson.scheduleId, 300)
        state.practise("S2001", lesson.scheduleId, 600)
        state.practise("S1001", lesson.scheduleId, 120)

        val activity = open()
        val items = (activity.findViewById<RecyclerView>(R.id.rvContent).adapter as PracticeContentAdapter).data
        assertEquals(listOf("第1课 热身", "第1课 组合"), items.map { it.name })
        assertEquals("4分钟", activity.findViewById<TextView>(R.id.tvPracticeDuration).text.toString())
        assertEquals("7分钟", activity.findViewById<TextView>(R.id.tvDuration).text.toString())
        assertEquals("2名", activity.findViewById<TextView>(R.id.tvRank).text.toString())

        fixture.click(activity.findViewById(R.id.tvDurationList))
        val dialog = fixture.dialog(activity, "PracticeDurationDialog")!!
        val board = (dialog.requireView().findViewById<RecyclerView>(R.id.rvRank).adapter as PracticeTopAdapter).data
        assertEquals(listOf("张朵朵" to 600L, "李小雨" to 420L), board.map { it.name to it.duration })
    }

    @Test
    fun quickCheckInIsLockedBelowThreeClockIns() {
        val earlier = LocalDateTime.now().minusDays(3)
        fixture.server.lessons.clockIn("S1001", lesson.scheduleId, earlier)
        fixture.server.lessons.clockIn("S1001", lesson.scheduleId, earlier.plusHours(1))

        val activity = open()
        fixture.click(activity.findViewById(R.id.tvClockIn))

        val tip = fixture.dialog(activity, "ClockInLockTipDialog")!!
        assertEquals("2/3", tip.requireView().findViewById<TextView>(R.id.tvCount).text.toString())
        assertNull(fixture.dialog(activity, "MiracastGuideDialog"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun quickCheckInWithThreeClockInsOpensCheckInWithTheLesson() {
        val earlier = LocalDateTime.now().minusDays(3)
        repeat(3) { fixture.server.lessons.clockIn("S1001", lesson.scheduleId, earlier.plusHours(it.toLong())) }

        val activity = open()
        fixture.click(activity.findViewById(R.id.tvClockIn))
        assertNull(fixture.dialog(activity, "ClockInLockTipDialog"))
        val guide = fixture.dialog(activity, "MiracastGuideDialog")!!
        fixture.click(guide.requireView().findViewById(R.id.tvSkip))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TestRouterGenerated.CheckInActivity::class.java.name, intent.component!!.className)
        assertEquals(lesson.scheduleId, intent.getStringExtra("scheduleId"))
        assertEquals(lesson.classHour, intent.getStringExtra("classHour"))
    }

    /** The text of the shown page state's [id] view in the LoadSir frame. */
    private fun visibleText(frame: ViewGroup, id: Int): String? =
        (0 until frame.childCount).map { frame.getChildAt(it) }.firstOrNull { it.visibility == View.VISIBLE }
            ?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun unknownLessonShowsTheServersErrorAndNoActions() {
        val activity = open(scheduleId = "SC-none")
        fixture.await { activity.findViewById<TextView>(R.id.tvPractice).visibility == View.INVISIBLE }

        assertEquals(View.INVISIBLE, activity.findViewById<TextView>(R.id.tvPractice).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<TextView>(R.id.tvClockIn).visibility)
        val content = activity.findViewById<View>(R.id.loadSirContainer)
        assertEquals(View.GONE, content.visibility)
        assertEquals("课程不存在", visibleText(content.parent as ViewGroup, R.id.tv_content))
    }
}
