package com.torsavo.cloudlearning.ui.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.HomeworkListBean
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import com.torsavo.server.HomeState
import com.torsavo.server.SchoolServer
import com.torsavo.server.home
import com.xiaojinzi.component.bean.RouterBean
import com.xiaojinzi.component.impl.ModuleRouterImpl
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
import org.robolectric.shadows.ShadowToast
import unnamed.EnvManager
import unnamed.SessionStore
import com.torsavo.cloudlearning.app.ext.resetClick
import java.io.File

/**
 * The main screen with its home tab, against the backend replacement: a parent signed in with S1001 in class C101
 * (three lessons of one course, the first clocked in, the third not assigned yet; two unread messages).
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val server = SchoolServer()
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun signIn() {
        System.setProperty(EnvManager.BASE_URL_PROPERTY, server.start())
        server.appTokens["app-token"] = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L
        server.sessions["user-token"] = SchoolServer.Session("13800000001", "S1001", "C101")
        SessionStore.setAppToken("app-token")
        SessionStore.setAppTokenExpireTime(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L)
        SessionStore.setToken("user-token")
        SessionStore.setUserInfo(UserInfo().apply {
            studentId = "S1001"; name = "李小雨"; classId = "C101"; className = "中国舞三级A班"
            customerId = "CU-1001-A"; mobile = "13800000001"
        })
        // the release installed here is the one published
        server.home.releases += HomeState.Release(AppUtils.getAppVersionCode(), "1.0.0", "", forced = false, apk = ByteArray(16))
        resetClick()
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        server.shutdown()
        System.clearProperty(EnvManager.BASE_URL_PROPERTY)
    }

    private fun await(what: String, until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(what, until())
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    private fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        @Suppress("DEPRECATION")
        val view = toast.view ?: return ShadowToast.getTextOfLatestToast()
        return view.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun start(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller!!.get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun homeList(activity: MainActivity): RecyclerView? = activity.findViewById(R.id.recyclerView)

    @Suppress("UNCHECKED_CAST")
    private fun rows(activity: MainActivity) =
        (homeList(activity)?.adapter as? BaseQuickAdapter<HomeworkListBean, *>)?.data.orEmpty()

    /** The route table comes with the routed activities: until then the test gives the router app/PracticeActivity. */
    private fun routePracticeActivity() {
        val modules = ModuleRouterImpl::class.java.getDeclaredField("MODULES").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val map = modules.get(null) as MutableMap<String, ModuleRouterImpl>
        if (map["app"] != null) return
        map["app"] = object : ModuleRouterImpl() {
            override fun getHost() = "app"
            init {
                routerBeanMap["app/PracticeActivity"] = RouterBean().apply { targetClass = android.app.Activity::class.java }
            }
        }
    }

    private fun tapLesson(activity: MainActivity, classHour: String) {
        val list = homeList(activity)!!
        val position = rows(activity).indexOfFirst { it.classHour == classHour && it.itemType in 100..102 }
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.item_homework_practice).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeShowsTheClassLessonsWithTheCurrentOneAndTheUnreadBadge() {
        val activity = start()
        await("home list loaded") { rows(activity).size == 5 }

        val lessons = rows(activity).filter { it.itemType in 100..102 }
        assertEquals(listOf("第1课", "第2课", "第3课"), lessons.map { it.classHour })
        assertEquals("第2课", lessons.single { it.isCursorPosition }.classHour)
        assertEquals(listOf(1, 0, 0), lessons.map { it.clockInStatus })
        await("badge shown") { activity.findViewById<TextView>(R.id.tvUnRead).visibility == View.VISIBLE }
        val unread = server.home.messages.count { it.studentId == "S1001" && it.classId == "C101" && !it.read }
        assertEquals(unread.toString(), activity.findViewById<TextView>(R.id.tvUnRead).text.toString())
        // the header from the student's info on the server: the nickname when there is one
        await("user info") { activity.findViewById<TextView>(R.id.tvName).text.toString() == "小雨" }
        // the push alias: the customer id without dashes
        await("alias saved") { server.home.aliases["13800000001"] != null }
        assertEquals("CU1001A", server.home.aliases.getValue("13800000001").alias)
    }

    @Test
    fun theCurrentLessonMovesOnAndTheBadgeGoesWhenNothingIsUnread() {
        server.home.lessons.first { it.scheduleId == "SC1012" }.clockedIn += "S1001"
        server.home.messages.forEach { it.read = true }
        val activity = start()
        await("home list loaded") { rows(activity).size == 5 }

        // the second lesson is done and the third not assigned: the last assigned lesson stays current
        assertEquals("第2课", rows(activity).single { it.isCursorPosition }.classHour)
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.tvUnRead).visibility)
    }

    @Test
    fun tappingALessonOpensPracticeActivityWithItsScheduleAndClassHour() {
        routePracticeActivity()
        val activity = start()
        await("home list loaded") { rows(activity).size == 5 }

        tapLesson(activity, "第2课")

        val intent = shadowOf(activity).nextStartedActivity
        assertNotNull(intent)
        assertEquals("SC1012", intent.getStringExtra("scheduleId"))
        assertEquals("第2课", intent.getStringExtra("classHour"))
        assertEquals(2, intent.getIntExtra("lectureNumber", 0))
    }

    @Test
    fun aLessonWithoutHomeworkDoesNotOpen() {
        routePracticeActivity()
        val activity = start()
        await("home list loaded") { rows(activity).size == 5 }

        tapLesson(activity, "第3课")

        assertNull(shadowOf(activity).nextStartedActivity)
        await("toast") { lastToast() == "该课堂还未布置作业哦~" }
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialogAndItsDownloadFetchesTheFile() {
        val installed = AppUtils.getAppVersionCode()
        SessionStore.setReportUpdateCode(installed - 1) // the version before was reported
        val apk = ByteArray(4096) { (it % 251).toByte() }
        server.home.releases += HomeState.Release(installed + 1, "2.0.0", "新增舞蹈练习", forced = false, apk = apk)
        val activity = start()

        await("update dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(shadowOf(dialog).message.toString().contains("新增舞蹈练习"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val downloaded = { listOfNotNull(activity.externalCacheDir, activity.getExternalFilesDir(null), activity.filesDir)
            .map { File(it, "cloudLeaning.apk") }.firstOrNull { it.exists() && it.length() == apk.size.toLong() } }
        await("installer downloaded") { downloaded() != null }
        assertTrue(apk.contentEquals(downloaded()!!.readBytes()))
        assertTrue("store/apk/cloudLearning-2.0.0.apk" in server.received)
        // the installed version is reported once the check has answered
        await("version reported") { SessionStore.getReportUpdateCode() == installed }
        assertEquals(installed, server.home.reportedVersions["13800000001"])
    }

    @Test
    fun noPublishedVersionShowsNoDialogButTheCheckFailure() {
        server.home.releases.clear()
        val activity = start()
        await("update check answered") { "appVersion/latestVersion" in server.received }
        await("failure toast") { lastToast() == "检查更新失败：暂无版本信息" }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backOnceShowsTheToastAndKeepsTheScreenBackTwiceLeaves() {
        val activity = start()

        activity.onBackPressedDispatcher.onBackPressed()
        await("toast") { lastToast() == "再按一次退出程序" }
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
