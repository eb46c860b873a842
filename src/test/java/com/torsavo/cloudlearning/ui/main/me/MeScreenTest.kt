package com.torsavo.cloudlearning.ui.main.me

import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.ext.resetClick
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import com.torsavo.cloudlearning.ui.main.MainActivity
import com.torsavo.cloudlearning.ui.welcome.login.LoginActivity
import com.torsavo.server.HomeState
import com.torsavo.server.SchoolServer
import com.torsavo.server.home
import com.xiaojinzi.component.impl.ModuleRouterImpl
import com.xiaojinzi.component.impl.StartTestRouterGenerated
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
import org.robolectric.shadows.ShadowToast
import unnamed.EnvManager
import unnamed.SessionStore

/**
 * The me tab (jobs 14, 19, 20) in the main screen's navigation host, against the backend replacement: a parent
 * signed in with S1001 (nickname 小雨, 120 points), who practised on three days, 115 minutes in all.
 */
@RunWith(RobolectricTestRunner::class)
class MeScreenTest {

    private val server = SchoolServer()
    private var controller: ActivityController<MainActivity>? = null
    private var routesInstalled = false

    @Before
    fun signIn() {
        System.setProperty(EnvManager.BASE_URL_PROPERTY, server.start())
        routesInstalled = StartTestRouterGenerated.targetOf("app/LoginActivity") == null
        StartTestRouterGenerated.installIfMissing()
        server.appTokens["app-token"] = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L
        server.sessions["user-token"] = SchoolServer.Session("13800000001", "S1001", "C101")
        SessionStore.setAppToken("app-token")
        SessionStore.setAppTokenExpireTime(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L)
        SessionStore.setToken("user-token")
        SessionStore.setLogin(true)
        SessionStore.setUserInfo(UserInfo().apply {
            studentId = "S1001"; name = "李小雨"; nickname = "小雨"; integral = 120; classId = "C101"
            customerId = "CU-1001-A"; mobile = "13800000001"
        })
        val today = java.time.LocalDate.now()
        server.parents.getValue("13800000001").students.first { it.studentId == "S1001" }.practiceRecords += listOf(
            SchoolServer.PracticeRecord(today.toString(), 40), SchoolServer.PracticeRecord(today.toString(), 25),
            SchoolServer.PracticeRecord(today.minusDays(1).toString(), 30),
            SchoolServer.PracticeRecord(today.minusDays(40).toString(), 20)
        )
        server.home.releases += HomeState.Release(AppUtils.getAppVersionCode(), "1.0.0", "", forced = false, apk = ByteArray(16))
        resetClick()
    }

    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        // The start screens' route table leaves host "app" to the next test class as it found it.
        if (routesInstalled) {
            @Suppress("UNCHECKED_CAST")
            (ModuleRouterImpl::class.java.getDeclaredField("MODULES").apply { isAccessible = true }
                .get(null) as MutableMap<String, ModuleRouterImpl>).remove("app")
        }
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

    private fun lastToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        @Suppress("DEPRECATION")
        val view = toast.view ?: return ShadowToast.getTextOfLatestToast()
        return view.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private lateinit var host: NavHostFragment

    /** The main screen, with the me tab opened on the start destination (as its tab would be). */
    private fun openMe(): MeFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        host = controller!!.get().supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment!!
        val me = MeFragment()
        main.childFragmentManager.beginTransaction().add(me, "me").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return me
    }

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    private fun click(view: View) {
        resetClick()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theMeTabShowsTheNamePointsAndPracticeDays() {
        val me = openMe()
        await("statistics shown") { text(me, R.id.tvTodayDuration) == "3天" }
        assertEquals("小雨", text(me, R.id.tvName))
        assertEquals("120", text(me, R.id.tvIntegral))
        // 115 minutes in all
        assertEquals("1.9小时", text(me, R.id.tvMonthDuration))
        assertTrue("mine/studentStatistics" in server.received)
    }

    @Test
    fun aWrongLockNumberKeepsTheSettingsClosed() {
        val me = openMe()
        click(me.requireView().findViewById(R.id.clMoreSetting))
        val lock = me.childFragmentManager.findFragmentByTag("VerifyLockDialog") as DialogFragment
        val digits = listOf("壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖")
        val asked = lock.requireView().findViewById<TextView>(R.id.tvUpper).text.split(Regex("\\s+")).map { digits.indexOf(it) }
        // the first key wrong, the other two right
        press(lock, listOf((asked[0] + 1) % 9, asked[1], asked[2]))
        assertEquals("输入错误", lastToast())
        assertEquals(R.id.mainFragment, host.navController.currentDestination?.id)
        assertTrue(lock.isAdded)

        // the right keys open the settings
        press(lock, asked)
        assertEquals(R.id.moreSettingFragment, host.navController.currentDestination?.id)
    }

    private fun press(lock: DialogFragment, positions: List<Int>) {
        val keys = lock.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        keys.measure(0, 0); keys.layout(0, 0, 900, 900)
        positions.forEach { click(keys.findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    @Test
    fun theSoundSettingsAreKeptInTheSessionStore() {
        openMe()
        host.navController.navigate(R.id.moreSettingFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = host.childFragmentManager.primaryNavigationFragment as MoreSettingFragment
        SessionStore.setBackgroundMusic(true)
        SessionStore.setButtonSound(true)
        click(settings.requireView().findViewById(R.id.tvSoundSetting))
        val dialog = settings.childFragmentManager.findFragmentByTag("SoundSettingDialog") as DialogFragment
        click(dialog.requireView().findViewById(R.id.ctBackgroundMusic))
        click(dialog.requireView().findViewById(R.id.tvConfirm))
        assertFalse(SessionStore.isBackgroundMusicOn())
        assertTrue(SessionStore.isButtonSoundOn())
        assertEquals("v" + AppUtils.getAppVersionName(), text(settings, R.id.tvVersion))
    }

    @Test
    fun logoutEndsTheSessionClearsTheStoreAndOpensLogin() {
        val me = openMe()
        click(me.requireView().findViewById(R.id.clLogout))
        val tip = me.childFragmentManager.findFragmentByTag("TipDialog") as DialogFragment
        click(tip.requireView().findViewById(R.id.tv_right))

        await("logged out") { "user-token" !in server.sessions }
        await("login opened") { shadowOf(controller!!.get()).peekNextStartedActivity() != null }
        assertEquals(
            LoginActivity::class.java.name,
            shadowOf(controller!!.get()).nextStartedActivity.component?.className
        )
        assertEquals("", SessionStore.getToken())
        assertEquals("", SessionStore.getUserInfo()?.studentId.orEmpty())
        assertTrue(controller!!.get().isFinishing)
        assertFalse(server.received.isEmpty())
    }

    @Test
    fun aNewNicknameIsSavedAtTheReplacementAndShownOnReturn() {
        openMe()
        host.navController.navigate(R.id.editNicknameFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val edit = host.childFragmentManager.primaryNavigationFragment as EditNicknameFragment
        val field = edit.requireView().findViewById<EditText>(R.id.etName)
        assertEquals("小雨", field.text.toString())

        field.setText("雨点")
        click(edit.requireView().findViewById(R.id.tv_right))

        await("back on the main page") { host.navController.currentDestination?.id == R.id.mainFragment }
        assertEquals("雨点", server.parents.getValue("13800000001").students.first { it.studentId == "S1001" }.nickname)
        assertEquals("雨点", SessionStore.getUserInfo()?.nickname)
        val me = MeFragment()
        host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.beginTransaction().add(me, "me2").commitNow()
        assertEquals("雨点", text(me, R.id.tvName))
    }

    @Test
    fun anEmptyNicknameIsRefusedOnTheScreen() {
        openMe()
        host.navController.navigate(R.id.editNicknameFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val edit = host.childFragmentManager.primaryNavigationFragment as EditNicknameFragment
        edit.requireView().findViewById<EditText>(R.id.etName).setText("")
        click(edit.requireView().findViewById(R.id.tv_right))
        assertEquals("昵称不能为空", lastToast())
        assertFalse("moresettings/updateStudentInfo" in server.received)
        assertEquals(R.id.editNicknameFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun aNewGenderIsSavedAtTheReplacementAndShownOnReturn() {
        openMe()
        host.navController.navigate(R.id.userInfoFragment)
        shadowOf(Looper.getMainLooper()).idle()
        var info = host.childFragmentManager.primaryNavigationFragment as UserInfoFragment
        assertTrue(info.requireView().findViewById<CheckedTextView>(R.id.ctGirl).isChecked)

        click(info.requireView().findViewById(R.id.ctBoy))
        await("gender saved") { SessionStore.getUserInfo()?.gender == 1 }
        assertEquals(1, server.parents.getValue("13800000001").students.first { it.studentId == "S1001" }.gender)

        host.navController.navigateUp()
        host.navController.navigate(R.id.userInfoFragment)
        shadowOf(Looper.getMainLooper()).idle()
        info = host.childFragmentManager.primaryNavigationFragment as UserInfoFragment
        assertTrue(info.requireView().findViewById<CheckedTextView>(R.id.ctBoy).isChecked)
        assertFalse(info.requireView().findViewById<CheckedTextView>(R.id.ctGirl).isChecked)
    }
}
