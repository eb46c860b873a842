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
import com.google.gson.Gson
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.ext.resetClick
import com.torsavo.cloudlearning.data.model.bean.Schedule
import com.torsavo.cloudlearning.databinding.FragmentCourseInfoDetailBindingImpl
import com.torsavo.server.SchoolServer
import com.torsavo.server.courses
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
import unnamed.EnvManager
import unnamed.SessionStore

/**
 * The lesson detail and the lesson counts, reached through the navigation graph, with the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class CourseScreensTest {

    /** A test-only host: a NavHostFragment on res/xml/nav_main.xml, started at the destination under test. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.host_fragment })
        }

        fun open(destination: Int, args: Bundle?) {
            val host = NavHostFragment()
            supportFragmentManager.beginTransaction().add(R.id.host_fragment, host).setPrimaryNavigationFragment(host).commitNow()
            val graph = host.navController.navInflater.inflate(R.xml.nav_main)
            graph.startDestination = destination
            host.navController.setGraph(graph, args)
        }
    }

    private val server = SchoolServer()
    private val lessons get() = server.courses.lessons.getValue("S1001")

    @Before
    fun signIn() {
        System.setProperty(EnvManager.BASE_URL_PROPERTY, server.start())
        server.appTokens["app-token"] = Long.MAX_VALUE
        server.sessions["token-S1001"] = SchoolServer.Session("13800000001", "S1001", "C101")
        SessionStore.setAppToken("app-token")
        SessionStore.setToken("token-S1001")
    }

    @After
    fun stop() {
        server.shutdown()
        System.clearProperty(EnvManager.BASE_URL_PROPERTY)
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The lesson as the replacement reports it, in the app's Schedule. */
    private fun scheduleOf(id: String): Schedule = Gson().fromJson(Gson().toJson(lessons.first { it.id == id }), Schedule::class.java)

    private fun openDetail(schedule: Schedule): FragmentCourseInfoDetailBindingImpl {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.open(R.id.courseInfoDetailFragment, bundleOf("schedule" to schedule))
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        return DataBindingUtil.getBinding(fragment.requireView())!!
    }

    /** A tap on a bound view: the binding's click debounce lets a tap through once 500 ms have passed. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        resetClick()
        view.performClick()
    }

    private fun confirm(ok: Boolean) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(if (ok) R.id.tv_ok else R.id.tv_cancel).performClick()
    }

    private fun remaining(): Int = lessons.size - lessons.count { it.status == 2 || it.status == 6 }

    @Test
    fun aLessonsDetailShowsTheReplacementsTimeAndAddress() {
        val binding = openDetail(scheduleOf("C101-L2"))
        awaitUntil { server.received.contains("academic/getCourseDetails") }

        assertEquals("2025-03-08 周六 10:00-11:00", binding.courseTimeText.text.toString())
        assertEquals("星光舞蹈学校 一号教室", binding.courseAddressText.text.toString())
        assertEquals("第2课", binding.courseHour.text.toString())
    }

    @Test
    fun deletingAfterConfirmingRemovesTheLessonAndTheRemainingCountDrops() {
        val before = remaining()
        val binding = openDetail(scheduleOf("C101-L3"))
        tap(binding.attendanceFirstText)
        confirm(ok = true)
        awaitUntil { lessons.none { it.id == "C101-L3" } }

        assertTrue(lessons.none { it.id == "C101-L3" })
        assertEquals(before - 1, remaining())
    }

    @Test
    fun creatingALessonAddsItAndCancellingChangesNothing() {
        val newLesson = scheduleOf("C101-L6").copy(id = "C101-L7", classDate = "2025-04-12", classHour = "第7课")
        val binding = openDetail(newLesson)
        val before = remaining()

        // cancelling the confirm sends nothing
        tap(binding.scheduleContainerText)
        confirm(ok = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(server.received.contains("academic/operation"))
        assertTrue(lessons.none { it.id == "C101-L7" })

        tap(binding.scheduleContainerText)
        confirm(ok = true)
        awaitUntil { lessons.any { it.id == "C101-L7" } }
        assertEquals("2025-04-12", lessons.first { it.id == "C101-L7" }.classDate)
        assertEquals(before + 1, remaining())
    }

    @Test
    fun theSchedulingPagesCountsMatchTheReplacementsLessons() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.open(R.id.courseSchedulingFragment, null)
        awaitUntil { server.received.contains("academic/remainLessons") && activity.findViewById<View>(R.id.tvTotalCourse)?.let { (it as TextView).text.isNotEmpty() } == true }

        val done = lessons.count { it.status == 2 || it.status == 6 }
        val total = activity.findViewById<TextView>(R.id.tvTotalCourse).text.toString()
        assertTrue(total, total.startsWith("Total ${lessons.size} lessons"))
        assertEquals("${done}节", activity.findViewById<TextView>(R.id.tvCourseCompleteNum).text.toString())
        assertEquals("${lessons.size - done}节", activity.findViewById<TextView>(R.id.tvCourseRemainingNum).text.toString())
    }
}
