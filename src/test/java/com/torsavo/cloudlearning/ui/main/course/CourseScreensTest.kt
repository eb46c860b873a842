/*
 * Tests the lesson detail and scheduling screens by hosting them in a small activity. It inflates
 * the app's navigation graph with the screen under test as the start destination and passes a
 * Schedule built from a server lesson. Taps go through a helper that waits out the click debounce,
 * and confirm dialogs are answered through the latest dialog's buttons. Results are read from the
 * data binding or the views. For leave requests, they are read from the lesson's attendance map on
 * the server.
 */
package com.torsavo.cloudlearning.ui.main.course

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.ext.resetClick
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.idleMain
import com.torsavo.cloudlearning.lastToast
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.data.model.bean.Schedule
import com.torsavo.cloudlearning.databinding.FragmentCourseInfoDetailBindingImpl
import com.torsavo.server.LessonState
import com.torsavo.server.SchoolServer
import com.torsavo.server.lessons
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The lesson detail and the lesson counts, reached through the navigation graph, with the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class CourseScreensTest {

    /** A test-only host: a NavHostFragment on res/xml/nav_main.xml, started at the destination under test. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate, so the app's theme applies to the views created from then
            // on.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            // The container that open adds the NavHostFragment to.
            setContentView(FrameLayout(this).apply { id = R.id.host_fragment })
        }

        fun open(destination: Int, args: Bundle?) {
            val host = NavHostFragment()
            // commitNow makes the host's navController usable on the next line; making it primary
            // lets openDetail find it through primaryNavigationFragment.
            supportFragmentManager.beginTransaction().add(R.id.host_fragment, host).setPrimaryNavigationFragment(host).commitNow()
            val graph = host.navController.navInflater.inflate(R.xml.nav_main)
            // Replaces the graph's start destination, so the screen under test opens first, with
            // args as its arguments.
            graph.startDestination = destination
            host.navController.setGraph(graph, args)
        }
    }

    private val server = SchoolServer()
    /** S1001's schedule: the lessons that list her. */
    private val lessons get() = server.lessons.lessons.filter { "S1001" in it.attendance }
    private fun lesson(classId: String, lecture: Int) = lessons.first { it.classId == classId && it.lectureNumber == lecture }
    /**
     * Only called on lessons from the list above, which all hold S1001, so the key exists.
     */
    private fun status(lesson: LessonState.Lesson) = lesson.attendance.getValue("S1001")

    @Before
    fun signIn() = server.startSignedIn()

    @After
    fun stop() = server.stop()

    /** The lesson as the course screens get it, in the app's Schedule. */
    private fun scheduleOf(lesson: LessonState.Lesson) = Schedule(
        id = lesson.scheduleId, classId = lesson.classId, status = status(lesson), classDate = lesson.date.toString(),
        classWeek = "周六", classHour = lesson.classHour, beginDate = lesson.beginTime, endDate = lesson.endTime,
        school = server.school, room = lesson.room, teacher = lesson.teacher
    )

    private fun openDetail(schedule: Schedule): FragmentCourseInfoDetailBindingImpl {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The Schedule goes in under "schedule" as the start destination's argument.
        activity.open(R.id.courseInfoDetailFragment, bundleOf("schedule" to schedule))
        idleMain()
        // The detail fragment is the primary fragment of the host's child fragment manager.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        return DataBindingUtil.getBinding(fragment.requireView())!!
    }

    /** A tap on a bound view: the binding's click debounce lets a tap through once 500 ms have passed. */
    private fun tap(view: View) {
        // Idling 1 s exceeds the 500 ms debounce, and resetClick is called as well before the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        resetClick()
        view.performClick()
    }

    private fun confirm(ok: Boolean) {
        val dialog = ShadowDialog.getLatestDialog()
        // Presses the latest dialog's ok or cancel view.
        dialog.findViewById<View>(if (ok) R.id.tv_ok else R.id.tv_cancel).performClick()
    }

    /**
     * Lessons whose status is neither 2 nor 6 count as remaining.
     */
    private fun remaining(): Int = lessons.count { status(it) != 2 && status(it) != 6 }

    @Test
    fun aLessonsDetailShowsTheReplacementsTimeAndAddress() {
        val lesson = lesson("C101", 2)
        val binding = openDetail(scheduleOf(lesson))
        // The detail counts as loaded once the course details request has reached the server.
        await("contents asked") { server.received.contains("academic/getCourseDetails") }

        // The date, the fixed weekday from scheduleOf, and the begin and end times.
        assertEquals("${lesson.date} 周六 10:00-11:00", binding.courseTimeText.text.toString())
        assertEquals("星光舞蹈学校 1号教室", binding.courseAddressText.text.toString())
        assertEquals("第2课", binding.courseHour.text.toString())
    }

    @Test
    fun revokingTheLeaveAfterConfirmingPutsTheLessonBackOnTheSchedule() {
        // Lecture 3 starts on leave, with status 4.
        val lesson = lesson("C101", 3) // on leave
        val before = remaining()
        val binding = openDetail(scheduleOf(lesson))
        tap(binding.attendanceFirstText)
        confirm(ok = true)
        // Revoking sets the status back to 0.
        await("leave revoked") { status(lesson) == 0 }

        // Status 4 and status 0 both count as remaining, so the count is unchanged.
        assertEquals(before, remaining())
    }

    @Test
    fun revokingALeaveTheReplacementNoLongerHoldsShowsItsError() {
        val lesson = lesson("C101", 3)
        val binding = openDetail(scheduleOf(lesson))
        // Changed after the screen opened, so the screen still offers the revoke while the server
        // no longer holds a leave to revoke.
        lesson.attendance["S1001"] = 5 // marked absent meanwhile
        tap(binding.attendanceFirstText)
        confirm(ok = true)

        await("error shown") { lastToast() == "该课程没有请假" }
        // The refusal leaves the status at 5.
        assertEquals(5, status(lesson))
    }

    @Test
    fun askingForLeaveSetsTheLessonOnLeaveAndCancellingChangesNothing() {
        val lesson = lesson("C101", 4) // not started
        val binding = openDetail(scheduleOf(lesson))

        // cancelling the confirm sends nothing
        tap(binding.scheduleContainerText)
        confirm(ok = false)
        idleMain()
        // Nothing at all reached academic/operation.
        assertFalse(server.received.contains("academic/operation"))
        assertEquals(0, status(lesson))

        tap(binding.scheduleContainerText)
        confirm(ok = true)
        // Confirming sets the status to 4.
        await("on leave") { status(lesson) == 4 }
    }

    @Test
    fun theSchedulingPagesCountsMatchTheReplacementsLessons() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.open(R.id.courseSchedulingFragment, null)
        // Waits for the remain request and a non-empty total; the view is looked up with a null
        // check, since the page may not be built yet.
        await("counts shown") { server.received.contains("academic/remainLessons") && activity.findViewById<View>(R.id.tvTotalCourse)?.let { (it as TextView).text.isNotEmpty() } == true }

        // Done lessons are those not counted as remaining.
        val done = lessons.size - remaining()
        val total = activity.findViewById<TextView>(R.id.tvTotalCourse).text.toString()
        // Only the start is compared, since the text goes on after the count.
        assertTrue(total, total.startsWith("共${lessons.size}节"))
        assertEquals("${done}节", activity.findViewById<TextView>(R.id.tvCourseCompleteNum).text.toString())
        assertEquals("${remaining()}节", activity.findViewById<TextView>(R.id.tvCourseRemainingNum).text.toString())
    }
}
