/*
 * Tests the self-practice tab, a SelfPracticeListFragment added to a bare HostActivity, and the
 * follow-along screen SelfPracticeDanceActivity, against SchoolServer. The tab tests start the
 * server, add the fragment, and read its views and adapter data while the list pages, the course
 * switch runs, or the error and empty pages appear. The dance tests open the screen with a
 * SelfPracticeConfig extra and answer its ActionCheckActivity2 request with a PoseAction. After
 * that they either run the player on the main looper's clock to the finish dialog, or expect the
 * screen to close. Outcomes are checked on the server: the request paths in received and the
 * practices it records.
 */
package com.torsavo.cloudlearning.ui.main.practice

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.awaitNotNull
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.data.model.bean.Course
import com.torsavo.cloudlearning.data.model.bean.ResourceBean
import com.torsavo.cloudlearning.data.model.bean.SelfPracticeConfig
import com.torsavo.cloudlearning.idleMain
import com.torsavo.cloudlearning.lastToast
import com.torsavo.cloudlearning.pageTextInPlaceOf
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.ui.actioncheck.ActionCheckActivity2
import com.torsavo.cloudlearning.ui.adapter.SelfPracticeListAdapter
import com.torsavo.cloudlearning.ui.welcome.change.SwitchCourseActivity
import com.torsavo.server.SchoolServer
import com.torsavo.server.SelfPracticeResource
import com.torsavo.server.lessons
import com.torsavo.server.selfPractice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowChoreographer
import unnamed.PoseAction
import java.time.Duration

/**
 * Self-practice. The tab (hosted by a plain activity until MainFragment hosts it): the replacement's resources
 * for the chosen course, page after page, and choosing another course through SwitchCourseActivity. The
 * follow-along screen (SelfPracticeDanceActivity): the ready-pose check first, then the run whose duration the
 * replacement keeps.
 */
@RunWith(RobolectricTestRunner::class)
class SelfPracticeListTest {

    /**
     * A bare host for the fragment, so that no other screen's requests run beside it.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, because AppCompat sets up its window in that
            // call and needs an AppCompat theme by then.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = SchoolServer()
    /**
     * Set only by showTab(); a test that reads it first throws.
     */
    private lateinit var host: ActivityController<HostActivity>
    private lateinit var fragment: SelfPracticeListFragment

    @After
    fun tearDown() {
        server.stop()
    }

    private fun showTab() {
        host = Robolectric.buildActivity(HostActivity::class.java).setup()
        fragment = SelfPracticeListFragment()
        // commitNow runs the transaction at once, so the fragment's view exists as soon as showTab
        // returns.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * The cast to T is unchecked; a wrong type only fails where the view is used.
     */
    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    /**
     * The adapter's live list, which grows in place when the next page loads.
     */
    private fun items(): List<ResourceBean> =
        (view<RecyclerView>(R.id.recyclerView).adapter as SelfPracticeListAdapter).data

    /**
     * One load of the list and one load of more make 2.
     */
    private fun listRequests() = server.received.count { it == "selfPractice/selfPracticeList" }

    @Test
    fun tabListsTheCoursesResourcesAndPagesOn() {
        server.startSignedIn()
        showTab()
        await { items().isNotEmpty() }

        assertEquals("中国舞三级", view<TextView>(R.id.tvCourseName).text.toString())
        // A copy, because the adapter's list grows in place; without it the size check below would
        // compare the grown list with itself.
        val firstPage = items().toList()
        // Three leading rows come first: the dance heading, one dance and the basics heading.
        assertEquals(listOf("舞段", "中国舞三级 舞段1", "基本功"), firstPage.take(3).map { it.name })
        // Then the first page of basics: 20 items.
        assertEquals((1..20).map { "中国舞三级 基本功$it" }, firstPage.drop(3).map { it.name })
        // The first basics item is marked as the newest.
        assertEquals(true, firstPage[3].newest)

        view<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        // The footer's load-more animation runs on the clock.
        await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); items().size > firstPage.size }

        // The second page adds basics 21 to 25 after the first 20, and the leading rows are not
        // repeated.
        assertEquals((1..25).map { "中国舞三级 基本功$it" }, items().drop(3).map { it.name })
        assertEquals(2, listRequests())
    }

    @Test
    fun choosingAnotherCourseReloadsTheListForIt() {
        server.startSignedIn()
        showTab()
        await { items().isNotEmpty() }

        // Tapping the course image starts SwitchCourseActivity for a result, with the courses to
        // offer in the extras.
        view<View>(R.id.ivClassBg).performClick()
        val started = shadowOf(host.get()).nextStartedActivityForResult
        assertEquals(SwitchCourseActivity::class.java.name, started.intent.component?.className)
        @Suppress("DEPRECATION")
        val offered = started.intent.extras!!.get("courseList") as List<*>
        assertEquals(listOf("中国舞三级", "芭蕾启蒙"), offered.map { (it as Course).courseName })

        // SwitchCourseActivity, as the router started it: the parent picks the second course.
        host.pause()
        // The screen is built from the very intent the tab started, so it reads the same extras.
        val switch = Robolectric.buildActivity(SwitchCourseActivity::class.java, started.intent).setup()
        val courses = switch.get().findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring with zero specs (unspecified) and then laying out makes the list bind its
        // rows, so position 1 has a holder.
        courses.measure(0, 0)
        courses.layout(0, 0, 1000, 2000)
        // Position 1 is the second course offered.
        click(courses.findViewHolderForAdapterPosition(1)!!.itemView)
        val picked = shadowOf(switch.get())
        assertEquals(Activity.RESULT_OK, picked.resultCode)
        // Delivers the picked result to the host, as the system does on returning, before the host
        // resumes.
        shadowOf(host.get()).receiveResult(started.intent, picked.resultCode, picked.resultIntent)
        host.resume()
        // 7 items: the three leading rows and the new course's four basics.
        await { view<TextView>(R.id.tvCourseName).text.toString() == "芭蕾启蒙" && items().size == 7 }

        assertEquals("芭蕾启蒙", view<TextView>(R.id.tvCourseName).text.toString())
        assertEquals(listOf("舞段", "芭蕾启蒙 舞段1", "基本功") + (1..4).map { "芭蕾启蒙 基本功$it" },
            items().map { it.name })
    }

    @Test
    fun serverErrorShowsTheErrorPageAndLeavesNoCourseToSwitchTo() {
        // With no student signed in, the list request fails.
        server.startSignedIn(studentId = null)
        showTab()
        assertEquals("请先选择学员", shownPageText())
        assertEquals(0, items().size)
        // With no courses loaded, the tap only shows a toast and starts nothing.
        view<View>(R.id.ivClassBg).performClick()
        assertEquals("没有更多课程哦~", lastToast())
        assertNull(shadowOf(host.get()).nextStartedActivityForResult)
        assertFalse("selfPractice/saveStartPractice" in server.received)
    }

    @Test
    fun aPupilWithoutCoursesSeesTheEmptyPage() {
        server.startSignedIn()
        // The courses are cleared after sign-in but before the tab opens, so its first request
        // finds none.
        server.selfPractice.courses.clear()
        showTab()
        assertEquals("练习内容将会在孩子完成上课后自动更新", shownPageText())
    }

    /** The text of the page shown in place of the list, once the list is hidden. */
    private fun shownPageText(): String {
        // The page only replaces the list once the list has been set to GONE.
        await { view<View>(R.id.refreshLayout).visibility == View.GONE }
        return pageTextInPlaceOf(view(R.id.refreshLayout))
    }

    /** The follow-along screen as the config dialog routes to it: [resource]'s beat video, [count] times. */
    private fun startDance(resource: SelfPracticeResource, count: Int): SelfPracticeDanceActivity {
        // The config carries the resource id, its knowledge id, the K301 value, the repeat count
        // and the beat video path.
        val config = SelfPracticeConfig(resource.id, resource.knowledgeId, "K301", count, resource.practiceBeatVideoPath)
        val intent = Intent(RuntimeEnvironment.getApplication(), SelfPracticeDanceActivity::class.java)
            .putExtra("selfPracticeConfig", config)
        // setup() runs onCreate, which opens the ready-pose check at once.
        return Robolectric.buildActivity(SelfPracticeDanceActivity::class.java, intent).setup().get()
    }

    /** The ready-pose check that the screen opens (ActionCheckActivity2, request 100) ends with [action]. */
    private fun answerReadyCheck(activity: SelfPracticeDanceActivity, action: PoseAction) {
        // Lets the start of the check run before it is read.
        idleMain()
        val check = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ActionCheckActivity2::class.java.name, check.intent.component?.className)
        // The result only reaches the dance screen under request code 100.
        assertEquals(100, check.requestCode)
        // The pose result goes back under the "data" extra.
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_OK, Intent().putExtra("data", action))
        idleMain()
    }

    @Test
    fun runPassingTheReadyCheckSavesThePractisedDuration() {
        server.startSignedIn()
        // The camera permission and a front camera, so that the screen can open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        // The first dance of S1001's first course.
        val resource = server.selfPractice.courses.getValue("S1001")[0].dances[0]
        val activity = startDance(resource, 2)
        answerReadyCheck(activity, PoseAction.READY)
        // Once playing, the screen lays itself out again at every frame: frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100))

        // The video loads (the player's clock moves with the main looper's) and plays; the pupil dances it through
        // twice (the screen rewinds it for the second time), then leaves from the finish dialog.
        val player = activity.findViewById<PlayerView>(R.id.playerView).player!!
        // Each poll moves the clock 100 ms, one frame, until the player is ready.
        await("video ready") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); player.playbackState == Player.STATE_READY }
        // Two passes of the video: for a 30 s resource that is 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2L * resource.seconds))
        // Keeps moving the clock until the finish dialog is shown under its tag.
        val finish = awaitNotNull("finish dialog") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.supportFragmentManager.findFragmentByTag("TipDialog") as DialogFragment?
        }
        // The right button of the finish dialog leaves the screen.
        click(finish.requireView().findViewById(R.id.tv_right))
        // kept among the practices, which the challenge and the me tab's statistics count
        val saved = { server.lessons.practices.filter { it.scheduleId == resource.id } }
        // Waits until the practice is saved and the screen is closing.
        await("duration saved") { saved().isNotEmpty() && activity.isFinishing }
        assertEquals("S1001", saved().single().studentId)
        // The saved duration is the resource's length times the count of 2.
        assertEquals(resource.seconds * 2, saved().single().seconds)
    }

    @Test
    fun runCancelledAtTheReadyCheckSavesNothing() {
        server.startSignedIn()
        val activity = startDance(server.selfPractice.courses.getValue("S1001")[0].dances[0], 3)
        // FINISH ends the check without a run: the screen closes and saves nothing.
        answerReadyCheck(activity, PoseAction.FINISH)

        assertTrue(activity.isFinishing)
        assertFalse("selfPractice/saveStartPractice" in server.received)
    }
}
