/*
 * Runs MainActivity under Robolectric against SchoolServer with a parent signed in, and checks the
 * home tab's lesson rows, the unread badge, taps on lessons, the empty page, the bottom bar and
 * main index, the update check and the back key. Each test's @Before starts the server and stores
 * the user info that the server returns. start() builds the screen and keeps its controller, so
 * @After can destroy the screen before it stops the server. The home tab's rows are reached
 * through two levels of child fragment managers, down to HomeworkFragment's RecyclerView and its
 * BaseQuickAdapter data. Requests answer off the main thread, so every test waits with await
 * before it asserts on what a request fills in.
 */
package com.torsavo.cloudlearning.ui.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.data.model.bean.HomeworkListBean
import com.torsavo.cloudlearning.data.model.bean.MainIndex
import com.torsavo.cloudlearning.idleMain
import com.torsavo.cloudlearning.lastToast
import com.torsavo.cloudlearning.pageTextInPlaceOf
import com.torsavo.cloudlearning.layOut
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.ui.main.homework.HomeworkFragment
import com.torsavo.cloudlearning.ui.main.me.MeFragment
import com.torsavo.server.HomeState
import com.torsavo.server.SchoolServer
import com.torsavo.server.home
import com.torsavo.server.lessons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import kotlinx.coroutines.runBlocking
import unnamed.RetrofitClient
import unnamed.SessionStore
import java.io.File
import java.time.Duration

/**
 * The main screen with its tabs and the home tab, against the backend replacement: a parent signed in with S1001 in
 * class C101 (four lessons of one course, the first clocked in with two unread comments, the fourth not assigned yet).
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * A new server for each test: JUnit 4 creates a new instance of the class for every test
     * method, so state that one test changes never reaches another.
     */
    private val server = SchoolServer()
    private var controller: ActivityController<MainActivity>? = null
    /**
     * A getter, so each read filters the server's current list in its own order; c101[1] is the
     * second lesson, 第2课, and removals made by a test show up here.
     */
    private val c101 get() = server.lessons.lessons.filter { it.classId == "C101" }

    @Before
    fun signIn() {
        // This stores a UserInfo built locally; the next line replaces it with the server's
        // answer. The request runs after the tokens are set, and runBlocking makes the setup wait
        // for the answer before any screen is built.
        server.startSignedIn()
        // the user info that the sign-in stores: the app's request, as the replacement answers it
        SessionStore.setUserInfo(runBlocking { RetrofitClient.service.getUserInfo() }.data)
    }

    @After
    fun stop() {
        // The screen is paused, stopped and destroyed before the server shuts down.
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }

    private fun start(): MainActivity {
        // setup() takes the activity through create, start and resume, but the home requests are
        // still pending when it returns.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller!!.get()
    }

    /** The home tab's list (the other tabs have lists of their own). */
    private fun homeList(activity: MainActivity): RecyclerView? = activity.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.flatMap { it.childFragmentManager.fragments }
        .firstOrNull { it is HomeworkFragment }?.view?.findViewById(R.id.recyclerView)

    /**
     * The adapter's item type is erased at runtime, so the cast is unchecked. as? and orEmpty()
     * give an empty list while the fragment or adapter is not there yet, so an await on the rows
     * keeps polling.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows(activity: MainActivity) =
        (homeList(activity)?.adapter as? BaseQuickAdapter<HomeworkListBean, *>)?.data.orEmpty()

    private fun tapLesson(activity: MainActivity, classHour: String) {
        val list = homeList(activity)!!
        // Only lesson rows count, the same item types that lessonRows keeps. A missing lesson
        // gives -1, and the !! on the view holder below then fails.
        val position = rows(activity).indexOfFirst { it.classHour == classHour && it.itemType in 100..102 }
        // Scrolling first makes the list bind a holder for that position before it is looked up.
        list.scrollToPosition(position)
        idleMain()
        // click() resets the debounce and moves the clock past the first half second, so the tap
        // on the practice button is not dropped.
        click(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.item_homework_practice))
    }

    private fun lessonRows(activity: MainActivity) = rows(activity).filter { it.itemType in 100..102 }

    @Test
    fun homeShowsTheClassLessonsWithTheCurrentOneAndTheUnreadBadge() {
        val activity = start()
        // Four rows is the full seeded class, so this waits for the list request to finish.
        await("home list loaded") { lessonRows(activity).size == 4 }

        val lessons = lessonRows(activity)
        assertEquals(listOf("第1课", "第2课", "第3课", "第4课"), lessons.map { it.classHour })
        // The first lesson is clocked in, so the cursor sits on the next one.
        assertEquals("第2课", lessons.single { it.isCursorPosition }.classHour)
        assertEquals(listOf(1, 0, 0, 0), lessons.map { it.clockInStatus })
        await("badge shown") { activity.findViewById<TextView>(R.id.tvUnRead).visibility == View.VISIBLE }
        // The expected badge text comes from the server's own unread comments for S1001 in C101,
        // so it follows the seed instead of a fixed count.
        val unread = server.lessons.unread("S1001") { it.classId == "C101" }.size
        assertEquals(unread.toString(), activity.findViewById<TextView>(R.id.tvUnRead).text.toString())
        // the header from the student's info on the server: the nickname when there is one
        await("user info") { activity.findViewById<TextView>(R.id.tvName).text.toString() == "小雨" }
        // the push alias, made of the account's customer id that the user info carries
        await("alias saved") { server.home.aliases["13800000001"] != null }
        // The alias that was saved must carry the same customer id as the parent's account on the
        // server.
        assertEquals(server.parents.getValue("13800000001").customerId, server.home.aliases.getValue("13800000001").customerId)
    }

    @Test
    fun theCurrentLessonMovesOnAndTheBadgeGoesWhenNothingIsUnread() {
        // Lessons 2 and 3 are clocked in besides the seeded lesson 1, which leaves only the
        // unassigned fourth.
        server.lessons.clockIn("S1001", c101[1].scheduleId)
        server.lessons.clockIn("S1001", c101[2].scheduleId)
        // Marks every message of every clock-in as read, in any class, so no unread comment is
        // left for the badge.
        server.lessons.clockIns.flatMap { it.messages }.forEach { it.readMark = 1 }
        val activity = start()
        await("home list loaded") { lessonRows(activity).size == 4 }

        // the assigned lessons are all done and the fourth is not assigned: the last assigned lesson stays current
        assertEquals("第3课", rows(activity).single { it.isCursorPosition }.classHour)
        // The badge is hidden with GONE, not INVISIBLE.
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.tvUnRead).visibility)
    }

    @Test
    fun tappingALessonOpensPracticeActivityWithItsScheduleAndClassHour() {
        val activity = start()
        await("home list loaded") { lessonRows(activity).size == 4 }

        // Lesson 2 has homework assigned, so the tap must start the practice screen.
        tapLesson(activity, "第2课")

        val intent = shadowOf(activity).nextStartedActivity
        assertNotNull(intent)
        assertEquals(c101[1].scheduleId, intent.getStringExtra("scheduleId"))
        assertEquals("第2课", intent.getStringExtra("classHour"))
        // The extras the practice screen receives: the lesson's schedule id, its class hour text
        // and its number, which is 2 here.
        assertEquals(2, intent.getIntExtra("lectureNumber", 0))
    }

    @Test
    fun aLessonWithoutHomeworkDoesNotOpen() {
        val activity = start()
        await("home list loaded") { lessonRows(activity).size == 4 }

        // The fourth lesson has no homework: the tap shows a toast and starts nothing.
        tapLesson(activity, "第4课")

        assertNull(shadowOf(activity).nextStartedActivity)
        await("toast") { lastToast() == "该课堂还未布置作业哦~" }
    }

    @Test
    fun aClassWithoutLessonsShowsTheEmptyPageInPlaceOfTheList() {
        // The class's lessons are removed before the screen opens, so the very first list answer
        // is empty.
        server.lessons.lessons.removeIf { it.classId == "C101" }
        val activity = start()
        // The list is hidden with GONE once the empty page replaces it.
        await("empty page") { homeList(activity)?.visibility == View.GONE }

        assertEquals("暂时没有数据\n联系一下班主任或者去练习页看看吧", pageTextInPlaceOf(homeList(activity)!!))
    }

    @Test
    fun theCurrentLessonsAvatarPlaysItsIntroThenLoops_alsoAfterATabSwitch() {
        val activity = start()
        await("home list loaded") { lessonRows(activity).size == 4 }
        val bottom = activity.findViewById<BottomNavigationView>(R.id.mainBottom)
        // Switches to tab 0, then 1, then back to 0; the menu item ids equal their positions, as
        // the bottom bar test also checks.
        for (tab in listOf(0, 1, 0)) {
            bottom.selectedItemId = tab
            // Lays the window out at 1080 x 1920 so the list binds its rows and the avatar
            // animation can run.
            layOut(activity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the intro, frames 0 to 80, takes 2.7 s
        }

        // The view holder of the cursor row, which is the row whose avatar animates.
        val cursor = homeList(activity)!!.findViewHolderForAdapterPosition(rows(activity).indexOfFirst { it.isCursorPosition })!!
        val avatar = cursor.itemView.findViewById<LottieAnimationView>(R.id.item_homework_lottie)
        // the loop after the intro (Robolectric ends "infinite" animations after a pass)
        assertEquals(80f, avatar.minFrame)
        // A frame between 80 and 120 shows that the loop segment is playing.
        assertTrue(avatar.frame in 80..120)
    }

    @Test
    fun theBottomBarHoldsTheFourTabsAndTheMainIndexSwitchesThePage() {
        val activity = start()
        val bottom = activity.findViewById<BottomNavigationView>(R.id.mainBottom)
        val pager = activity.findViewById<ViewPager2>(R.id.mainViewpager)
        // The bottom bar holds four items, read in menu order.
        assertEquals(listOf("作业", "课程", "练习", "我的"), (0 until bottom.menu.size()).map { bottom.menu.getItem(it).title.toString() })

        // what the lesson detail posts after a leave operation, and what the me tab is reached by
        val home = activity.supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as MainFragment
        // postValue delivers through the main looper, so idleMain() must run before the pager and
        // the bar are checked.
        home.eventViewModel.mainIndexLiveData.postValue(MainIndex(1))
        idleMain()
        assertEquals(1, pager.currentItem)
        assertEquals(1, bottom.selectedItemId)

        bottom.selectedItemId = 3
        idleMain()
        assertEquals(3, pager.currentItem)
        // The me tab only resumes after the pager has settled on it, so this waits for it.
        await("me tab shown") { home.childFragmentManager.fragments.any { it is MeFragment && it.isResumed } }
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialogAndItsDownloadFetchesTheFile() {
        val installed = AppUtils.getAppVersionCode()
        // The reported code is one below the installed one, so the screen still has a version to
        // report.
        SessionStore.setReportUpdateCode(installed - 1) // the version before was reported
        // The bytes cycle through 0 to 250, so a truncated or reordered download fails the
        // contentEquals check below.
        val apk = ByteArray(4096) { (it % 251).toByte() }
        // A release one version above the installed one, not forced, with notes that the dialog
        // must show.
        server.home.releases += HomeState.Release(installed + 1, "2.0.0", "新增舞蹈练习", forced = false, apk = apk)
        val activity = start()

        await("update dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(shadowOf(dialog).message.toString().contains("新增舞蹈练习"))
        // The positive button starts the download.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // where the app removes the old installer from
        val downloaded = File(activity.externalCacheDir, "cloudLeaning.apk")
        // Waits until the file reaches 4096 bytes, the full size of the served installer.
        await("installer downloaded") { downloaded.length() == apk.size.toLong() }
        assertTrue(apk.contentEquals(downloaded.readBytes()))
        // server.received lists the request paths; the download path carries the release's version
        // name.
        assertTrue("store/apk/cloudLearning-2.0.0.apk" in server.received)
        // the installed version is reported once the check has answered
        await("version reported") { SessionStore.getReportUpdateCode() == installed }
        // The server keeps the reported version under the parent's phone number.
        assertEquals(installed, server.home.reportedVersions["13800000001"])
    }

    @Test
    fun theInstalledReleaseIsCurrentSoTheStartShowsNothingAndReportsIt() {
        start()
        // The wait on the report makes sure the update check has answered before the assertions
        // that no dialog and no toast appeared.
        await("version reported") { server.home.reportedVersions["13800000001"] == 1 }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNull(lastToast())
    }

    @Test
    fun noPublishedVersionShowsNoDialogButTheCheckFailure() {
        // With no release published, the latest-version request fails.
        server.home.releases.clear()
        val activity = start()
        await("update check answered") { "appVersion/latestVersion" in server.received }
        await("failure toast") { lastToast() == "检查更新失败：暂无版本信息" }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // A failed check leaves the screen open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backOnceShowsTheToastAndKeepsTheScreenBackTwiceLeaves() {
        val activity = start()

        activity.onBackPressedDispatcher.onBackPressed()
        // The first back press only shows the toast.
        await("toast") { lastToast() == "再按一次退出程序" }
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        // A second press right after the first closes the screen.
        assertTrue(activity.isFinishing)
    }
}
