/*
 * Tests PracticeAndClockInRecordActivity against SchoolServer: the calendar's marked days, the
 * previous month, the order of the records and the voice comments. open() waits for the calendar
 * and records requests and for the clock-in days text, then lays the window out so the month view
 * and the list can draw and bind. markedDays draws the month view into a recording Canvas, then
 * reads which day numbers were drawn in the main colour and which ones a badge bitmap followed.
 * MusicCommands is registered on the default EventBus to record the background music commands that
 * the screen posts.
 */
package com.torsavo.cloudlearning.ui.practice

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.CalendarView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.data.model.bean.BackgroundMusicControl
import com.torsavo.cloudlearning.data.model.bean.PracticeAndClockInRecord
import com.torsavo.cloudlearning.idleMain
import com.torsavo.cloudlearning.layOut
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.ui.adapter.ClockInRecordAdapter
import com.torsavo.cloudlearning.ui.adapter.MessageAdapter
import com.torsavo.cloudlearning.ui.practice.detail.PracticeActivity
import com.torsavo.cloudlearning.ui.practice.record.PracticeAndClockInRecordActivity
import com.torsavo.server.SchoolServer
import com.torsavo.server.lessons
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import unnamed.ColorResources
import java.time.Duration
import java.time.LocalDate

/** The background music commands that the screens post. */
class MusicCommands {
    /**
     * The command values in the order they were posted.
     */
    val seen = mutableListOf<Int>()

    /**
     * With no thread mode given, EventBus delivers on the thread that posts.
     */
    @Subscribe
    fun on(control: BackgroundMusicControl) {
        seen += control.cmd
    }
}

/**
 * The practice and clock-in records (app/PracticeAndClockInRecordActivity): the month calendar marking the days of
 * the class's practices and clock-ins, and the records list. A tap on a day only selects it: the screen sets no
 * select listener, so no day's records are asked for.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeAndClockInRecordActivityTest {

    private val server = SchoolServer()
    /**
     * Fixed when the test instance is created, so the seeded days and the month read later agree.
     */
    private val today = LocalDate.now()
    private val c101 get() = server.lessons.lessons.filter { it.classId == "C101" }

    @Before
    fun setUp() {
        server.startSignedIn()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun open(): PracticeAndClockInRecordActivity {
        val activity = Robolectric.buildActivity(PracticeAndClockInRecordActivity::class.java).setup().get()
        // Both request paths must have reached the server and the clock-in days text must be
        // filled in before the screen counts as loaded.
        await("calendar and records loaded") {
            "index/calendarQuery" in server.received && "index/getPunchRecords" in server.received &&
                activity.findViewById<TextView>(R.id.tvClockInDays)?.text?.isNotEmpty() == true
        }
        // Without a layout pass the calendar draws no days and the list binds no rows.
        layOut(activity)
        return activity
    }

    /** The days the month view draws in the marked colour, and those of them drawn with the clock-in badge. */
    private fun markedDays(activity: PracticeAndClockInRecordActivity): Pair<List<String>, List<String>> {
        // Draw calls in order: a day's text with its colour, or null where a bitmap was drawn.
        val drawn = mutableListOf<Pair<String, Int>?>() // a day's text and colour; null for a badge
        val canvas = object : Canvas() {
            // Only the text and the paint colour are recorded; the text is not drawn.
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn += text to paint.color
            }

            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
                drawn += null
            }
        }
        (activity.findViewById<CalendarView>(R.id.calendarView).getChildAt(0)).draw(canvas)
        // The day texts drawn in mainColor.
        val marked = drawn.filterNotNull().filter { it.second == ColorResources.getColor(R.color.mainColor) }.map { it.first }
        // Each badge belongs to the text drawn just before it: for [("5", colour), null] the
        // result is ["5"]. A bitmap at index 0 has no text before it and is skipped.
        val badged = drawn.indices.filter { drawn[it] == null && it > 0 }.mapNotNull { drawn[it - 1]?.first }
        return marked to badged
    }

    /** Two days of this month other than today. */
    private val days = (1..3).filter { it != today.dayOfMonth }.take(2).map { today.withDayOfMonth(it) }

    @Test
    fun theCalendarMarksTheDaysOfTheClassesPracticesAndClockIns() {
        // The seeded records are cleared, so only the four below exist.
        val state = server.lessons
        state.practices.clear()
        state.clockIns.clear()
        state.practise("S1001", c101[0].scheduleId, 600, days[0].atTime(19, 0))
        state.clockIn("S1001", c101[1].scheduleId, days[1].atTime(18, 0))
        // another class's practice and another pupil's clock-in are not hers in C101
        state.practise("S1001", state.lessons.first { it.classId == "C102" }.scheduleId, 300, days[1].atTime(20, 0))
        state.clockIn("S1002", c101[2].scheduleId, days[0].atTime(18, 0))

        val activity = open()

        val (marked, badged) = markedDays(activity)
        assertEquals(days.map { it.dayOfMonth.toString() }, marked)
        // Only the clock-in day carries the badge.
        assertEquals(listOf(days[1].dayOfMonth.toString()), badged)
        assertEquals("1天", activity.findViewById<TextView>(R.id.tvClockInDays).text.toString())
        // Only her C101 practice of 600 s counts: 600 / 60 = 10 minutes; the 300 s in C102 is left
        // out.
        assertEquals("10分钟", activity.findViewById<TextView>(R.id.tvMonthDuration).text.toString())
    }

    @Test
    fun thePreviousMonthArrowQueriesThatMonthAndMarksItsDays() {
        // The 15th always exists, in any month.
        val lastMonth = today.minusMonths(1).withDayOfMonth(15)
        server.lessons.practices.clear()
        server.lessons.clockIns.clear()
        server.lessons.practise("S1001", c101[0].scheduleId, 600, lastMonth.atTime(19, 0))
        val activity = open()
        // The current month has no records, so no day is marked yet.
        assertEquals(emptyList<String>(), markedDays(activity).first)

        click(activity.findViewById(R.id.ivPre))
        // A second calendar query and a marked day show that the previous month was loaded.
        await("last month's calendar") { server.received.count { it == "index/calendarQuery" } == 2 && markedDays(activity).first.isNotEmpty() }

        // The header shows the year, a dot and a two-digit month; March gives ".03".
        assertEquals(String.format("%d.%02d", lastMonth.year, lastMonth.monthValue),
            activity.findViewById<TextView>(R.id.tvYearMonth).text.toString())
        assertEquals(listOf("15"), markedDays(activity).first)
        assertEquals("10分钟", activity.findViewById<TextView>(R.id.tvMonthDuration).text.toString())
    }

    @Test
    fun recordsWithUnreadCommentsComeFirstAndARecordOpensItsLesson() {
        // seeded: lesson 1 clocked in with two unread comments, lesson 2 practised
        val activity = open()
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as ClockInRecordAdapter
        // Four rows: a header row and a record for each of the two lessons.
        await("records listed") { adapter.data.size == 4 }

        // Header rows and record rows take turns.
        assertEquals(listOf(true, false, true, false), adapter.data.map { it.head })
        assertEquals(2, adapter.data[0].any) // the new-comment header holds the count
        // The lesson with unread comments comes before the lesson that was only practised.
        assertEquals(listOf(c101[0].scheduleId, c101[1].scheduleId),
            adapter.data.filter { !it.head }.map { (it.any as PracticeAndClockInRecord).scheduleId })

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // lesson 1's video, numbered from 1 as the check-in detail numbers it
        list.scrollToPosition(2)
        idleMain()
        assertEquals("第1遍", list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_lap).text.toString())
        // Position 4 is lesson 2's record: the header view at 0, then header row, lesson 1, header
        // row, lesson 2.
        val position = 4 // the header view first, then the sections
        list.scrollToPosition(position)
        idleMain()
        // Tapping the lesson part of the record opens that lesson's practice screen.
        click(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ll_lesson_content))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PracticeActivity::class.java.name, intent.component!!.className)
        assertEquals(c101[1].scheduleId, intent.getStringExtra("scheduleId"))
        assertEquals(c101[1].classHour, intent.getStringExtra("classHour"))
    }

    @Test
    fun aVoiceCommentKeepsItsPlayingMarkToItsEnd_thenTheMusicResumesOnce() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        await("records listed") { (list.adapter as ClockInRecordAdapter).data.size == 4 }
        // Position 2 is lesson 1's record, counting the header view at 0.
        list.scrollToPosition(2) // lesson 1's clock-in, with the teacher's text and voice (1 s)
        idleMain()
        val comments = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RecyclerView>(R.id.rv_comment)
        val messages = comments.adapter as MessageAdapter
        // The index of the first voice message, type 2, among the comments.
        val voice = messages.data.indexOfFirst { it.messageType == 2 }
        // Registered only after the list is shown, so it records just the commands that the tap
        // causes.
        val music = MusicCommands().also { EventBus.getDefault().register(it) }

        click(comments.findViewHolderForAdapterPosition(voice)!!.itemView)
        // The playing mark is set at once on the tap.
        assertTrue(messages.data[voice].isPlaying)
        await("the music told to resume") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); 1 in music.seen }
        // 40 steps of 50 ms move the clock 2 s, past the end of the 1 s voice; the sleeps give
        // other threads time to post a late second command.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5) }
        // Unregistered before the asserts, so the default bus keeps no subscriber from this test.
        EventBus.getDefault().unregister(music)

        // Exactly one resume: a second 1 would fail the check.
        assertEquals(listOf(2, 1), music.seen) // paused for the voice, resumed at its end
        assertFalse(messages.data[voice].isPlaying)
    }
}
