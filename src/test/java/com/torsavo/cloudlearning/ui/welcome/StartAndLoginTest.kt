/*
 * Drives start-up and login against a SchoolServer started for each test, with its base URL put in
 * the system property EnvManager reads and the environment reset to DEV before and after. The
 * WelcomeActivity tests check routing by the SessionStore login flag, fetching a new app token
 * when the stored one has less than a day left, and clearing caches under the clear flag. The
 * LoginActivity tests go through the consent dialog, the SMS form, codes read back with
 * server.lastCode, and the three kinds of parent the server knows: two students, one student, or
 * none. Helpers open the form, request a code, submit the form and take the next started intent;
 * awaitStarted consumes the intent it returns, so the next check sees only later starts.
 */
package com.torsavo.cloudlearning.ui.welcome

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.ui.main.MainActivity
import com.torsavo.cloudlearning.ui.main.homework.HomeworkFragment
import com.torsavo.cloudlearning.data.model.bean.HomeworkListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsavo.server.lessons
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.awaitNotNull
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.lastToast
import com.torsavo.cloudlearning.layOut
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.ui.welcome.change.DefaultPageActivity
import com.torsavo.cloudlearning.ui.welcome.change.SwitchClassActivity
import com.torsavo.cloudlearning.ui.welcome.change.SwitchStudentActivity
import com.torsavo.cloudlearning.ui.welcome.login.LoginActivity
import com.torsavo.server.SchoolServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppEnv
import unnamed.EnvManager
import unnamed.SessionStore
import java.net.ServerSocket
import java.time.Duration

/**
 * Start and log in: the launcher routes by login state and keeps the app token fresh; the login
 * screen asks for consent, falls back from one-click login to the SMS form, logs in with the code the
 * replacement sent, then picks the student and class (by itself, through the pickers, or the no-student page).
 */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    private val server = SchoolServer()
    /**
     * One day in milliseconds: the margin before expiry at which the app token is fetched again.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun setUp() {
        // server.start() returns the base URL, and the app's requests reach this server through
        // the property, as the later checks on server.received show.
        System.setProperty(EnvManager.BASE_URL_PROPERTY, server.start())
        EnvManager.switchEnv(AppEnv.DEV)
    }

    @After
    fun tearDown() {
        server.stop()
        // Reset because the env-switch test leaves the environment at BETA.
        EnvManager.switchEnv(AppEnv.DEV)
    }

    // --- open the app ---

    @Test
    fun firstOpenWithoutLoginFetchesTheAppTokenAndGoesToLogin() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        val next = awaitStarted(welcome)
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(welcome.isFinishing)
        // The stored token must be one the server issued, with an expiry more than a day ahead.
        assertTrue(SessionStore.getAppToken() in server.appTokens)
        assertTrue(SessionStore.getAppTokenExpireTime() > System.currentTimeMillis() + day)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndStored_aFreshOneIsKept() {
        SessionStore.setAppToken("expired")
        // Expired one second ago, so opening the launcher must fetch a new token.
        SessionStore.setAppTokenExpireTime(System.currentTimeMillis() - 1000)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        awaitStarted(welcome)
        assertNotEquals("expired", SessionStore.getAppToken())
        assertTrue(SessionStore.getAppToken() in server.appTokens)

        // Less than a day left also refreshes; more than a day left routes at once, here to the main screen.
        SessionStore.setAppTokenExpireTime(System.currentTimeMillis() + day - 60_000)
        val fetchesBefore = server.received.count { it == "getAppToken" }
        awaitStarted(Robolectric.buildActivity(WelcomeActivity::class.java).setup().get())
        assertEquals(fetchesBefore + 1, server.received.count { it == "getAppToken" })

        // The token fetched just above has more than a day left, so a signed-in start routes to
        // MainActivity with no fetch and keeps the same token.
        SessionStore.setLogin(true)
        val token = SessionStore.getAppToken()
        val signedInWelcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val main = awaitStarted(signedInWelcome)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals(token, SessionStore.getAppToken())
        assertEquals(fetchesBefore + 1, server.received.count { it == "getAppToken" })
        // a tap after the routing opens the main screen no second time
        click(signedInWelcome.findViewById(R.id.welcomeRootView))
        // awaitStarted already consumed the MainActivity intent, so null here means the tap
        // started nothing more.
        assertNull(shadowOf(signedInWelcome).nextStartedActivity)
    }

    @Test
    fun aTapRoutesAtOnce_andTheClearFlagClearsTheCachesOnce() {
        SessionStore.setNeedClearGlobalCache(true)
        SessionStore.setToken("old-token")
        // No server to answer the token fetch: only the tap routes.
        System.setProperty(EnvManager.BASE_URL_PROPERTY, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The clear flag is handled while the activity is created: the flag is reset and the old
        // token emptied, with no tap needed.
        assertFalse(SessionStore.isNeedClearGlobalCache())
        assertEquals("", SessionStore.getToken())

        click(welcome.findViewById(R.id.welcomeRootView))
        // Not logged in, so the tap routes to LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(welcome).nextStartedActivity?.component?.className)
    }

    // --- consent, one-click login, SMS login ---

    @Test
    fun consentIsAskedFirst_thenTheSmsFormShowsAsOneClickLoginIsUnavailable() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The consent dialog appears after the screen is created, so the test waits for it by tag.
        // The form stays GONE until consent is given.
        val dialog = awaitNotNull { login.supportFragmentManager.findFragmentByTag("LegalProvisionsAndPrivacyPoliciesDialog") as DialogFragment? }
        assertEquals(View.GONE, login.findViewById<View>(R.id.loginRootView).visibility)
        // The JPush registration ID is empty before consent and set after the OK tap, so push
        // registration waits for consent.
        assertEquals("", JPushInterface.getRegistrationID(login))

        click(dialog.requireView().findViewById(R.id.tv_ok))

        assertTrue(SessionStore.isReadLegalAndPrivacy())
        assertNotEquals("", JPushInterface.getRegistrationID(login))
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.loginRootView).visibility)
    }

    @Test
    fun declinedConsentLeavesOtherLoginMethods_whichAsksAgain() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val consent = { login.supportFragmentManager.findFragmentByTag("LegalProvisionsAndPrivacyPoliciesDialog") as DialogFragment? }
        click(awaitNotNull { consent() }.requireView().findViewById(R.id.tv_cancel))
        // Cancel dismisses the dialog without storing consent.
        assertNull(consent())

        val more = login.findViewById<View>(R.id.tvMoreLogin)
        // After the decline the other-login entry is shown. Tapping it brings the consent dialog
        // back, and consent stays unset.
        assertTrue(more.isShown)
        click(more)
        assertNotNull(consent())
        assertFalse(SessionStore.isReadLegalAndPrivacy())
    }

    @Test
    fun smsLoginOfAParentWithTwoStudentsShowsThePicker_choosingOneReachesMain() {
        val login = openSmsForm()
        val phone = "13800000001"
        val code = requestCode(login, phone)
        val getCode = login.findViewById<TextView>(R.id.getCodeTv)
        // Right after a successful request the code button is disabled and shows the countdown.
        assertFalse(getCode.isEnabled)
        assertTrue(getCode.text.startsWith("重新获取"))

        logIn(login, phone, code)
        val picker = awaitStarted(login)
        assertEquals(SwitchStudentActivity::class.java.name, picker.component?.className)
        // The server keeps sessions by token: the token the app stored maps to a session for this
        // phone.
        assertEquals(phone, server.sessions.getValue(SessionStore.getToken()).phone)

        val switchStudent = Robolectric.buildActivity(SwitchStudentActivity::class.java, picker).setup().get()
        val list = switchStudent.findViewById<RecyclerView>(R.id.rvStudent)
        await { list.adapter?.itemCount == 2 }
        // layOut makes the RecyclerView create view holders. Without it,
        // findViewHolderForAdapterPosition returns null.
        layOut(switchStudent)
        // Position 1 is the second student, S1002 in class C201, as the assertions below expect.
        click(list.findViewHolderForAdapterPosition(1)!!.itemView)

        val main = awaitStarted(switchStudent)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(SessionStore.isLogin())
        val user = SessionStore.getUserInfo()!!
        assertEquals("S1002", user.studentId)
        assertEquals("C201", user.classId)
        // The choice is stored both locally and in the server session.
        val session = server.sessions.getValue(SessionStore.getToken())
        assertEquals("S1002", session.studentId)
        assertEquals("C201", session.classId)
    }

    @Test
    fun aParentWithOneStudentGoesStraightToMain_withTheRecommendedClass() {
        val login = openSmsForm()
        logIn(login, "13900000002", requestCode(login, "13900000002"))

        val main = awaitStarted(login)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("S2001", SessionStore.getUserInfo()!!.studentId)
        // With one student there is no picker, and the class stored is C302.
        assertEquals("C302", SessionStore.getUserInfo()!!.classId)

        // the main screen it routes to lists the class's lessons at home
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // HomeworkFragment is nested two child fragment managers below the main screen's
        // fragments, and exactly one must exist.
        val homework = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<HomeworkFragment>().single()
        @Suppress("UNCHECKED_CAST")
        val rows = { (homework.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? BaseQuickAdapter<HomeworkListBean, *>)?.data.orEmpty() }
        // The rows with itemType in 100..102 must number as many as the server's lessons for C302.
        await("home list of C302") { rows().count { it.itemType in 100..102 } == server.lessons.lessons.count { it.classId == "C302" } }
        assertTrue(login.isFinishing)
    }

    @Test
    fun aParentWithNoStudentSeesTheNoStudentPage() {
        val login = openSmsForm()
        logIn(login, "13700000003", requestCode(login, "13700000003"))

        val page = awaitStarted(login)
        assertEquals(DefaultPageActivity::class.java.name, page.component?.className)
        assertEquals("no_student_page", page.getStringExtra("page"))
        // The no-student page is reached without logging in.
        assertFalse(SessionStore.isLogin())

        val defaultPage = Robolectric.buildActivity(DefaultPageActivity::class.java, page).setup().get()
        assertEquals("no_student_page", defaultPage.pageName)
        click(defaultPage.findViewById(R.id.next))
        assertTrue(defaultPage.isFinishing)
    }

    @Test
    fun wrongOrEmptyCodesAndShortPhonesShowTheirMessages() {
        val login = openSmsForm()
        val phone = login.findViewById<EditText>(R.id.etPhone)
        val code = login.findViewById<EditText>(R.id.etCode)

        phone.setText("1380000")
        click(login.findViewById(R.id.getCodeTv))
        // A seven-digit phone is turned down by both buttons, each with its own toast, and no code
        // request reaches the server.
        assertEquals("请填写正确手机号", lastToast())
        click(login.findViewById(R.id.loginSub))
        assertEquals("请输入正确的手机号", lastToast())
        assertFalse("message/codes" in server.received)

        val sent = requestCode(login, "13800000001")
        code.setText("")
        click(login.findViewById(R.id.loginSub))
        // An empty code is turned down before any request is sent.
        assertEquals("验证码错误", lastToast())

        // This picks a code that is sure to differ from the one sent.
        code.setText(if (sent == "0000") "1111" else "0000")
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        val toasts = ShadowToast.shownToastCount()
        click(login.findViewById(R.id.loginSub))
        // The wrong code is rejected after a server round trip, so the test waits for a new toast
        // instead of reading the last one at once.
        await { ShadowToast.shownToastCount() > toasts }
        assertEquals("验证码错误", lastToast())
        assertTrue(server.sessions.isEmpty())
        // No session is created and no screen is started.
        assertNull(shadowOf(login).peekNextStartedActivity())

        // A phone the school doesn't know gets no code.
        phone.setText("13600000009")
        click(login.findViewById(R.id.getCodeTv))
        await { lastToast()?.contains("报名课程") == true }
        // The server records no code for a phone it doesn't know.
        assertNull(server.lastCode("13600000009"))
    }

    @Test
    fun theCodeButtonCountsDownSixtySeconds() {
        val login = openSmsForm()
        requestCode(login, "13800000001")
        val getCode = login.findViewById<TextView>(R.id.getCodeTv)
        // The countdown starts at 60 seconds on the request.
        assertEquals("重新获取 60 s", getCode.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55))
        assertFalse(getCode.isEnabled)
        // After 55 seconds, 1 to 6 seconds may be left, depending on how the ticks land.
        assertTrue(getCode.text.toString().matches(Regex("重新获取 [1-6] s")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // At 65 seconds the countdown has ended and the button is back to its normal text.
        assertTrue(getCode.isEnabled)
        assertEquals("获取验证码", getCode.text.toString())
    }

    @Test
    fun theEnvSwitchClearsCachesAndFetchesTheAppTokenAgain() {
        val login = openSmsForm()
        SessionStore.setToken("old-token")
        val fetches = server.received.count { it == "getAppToken" }
        val radioGroup = login.findViewById<View>(R.id.rgSwitch)
        assertEquals(View.VISIBLE, radioGroup.visibility)

        // Checking the Beta button switches the environment. It stores "BETA", empties the token
        // and fetches the app token once more.
        login.findViewById<RadioButton>(R.id.radioBeta).isChecked = true
        await { server.received.count { it == "getAppToken" } == fetches + 1 }

        assertEquals(AppEnv.BETA, EnvManager.currentEnv())
        assertEquals("BETA", SessionStore.getEnv())
        assertEquals("", SessionStore.getToken())
    }

    // --- later: another class ---

    @Test
    fun switchClassChoosesTheTappedClassAndStoresTheUser() {
        val login = openSmsForm()
        logIn(login, "13900000002", requestCode(login, "13900000002"))
        // Consumes the MainActivity intent. Only the stored user matters from here on.
        awaitStarted(login)
        assertEquals("C302", SessionStore.getUserInfo()!!.classId)

        val switchClass = Robolectric.buildActivity(SwitchClassActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SwitchClassActivity::class.java)).setup().get()
        val list = switchClass.findViewById<RecyclerView>(R.id.rvClassList)
        // The student has two classes, and the header shows the student's name.
        await { list.adapter?.itemCount == 2 }
        assertEquals("张朵朵", switchClass.findViewById<TextView>(R.id.tvName).text.toString())
        layOut(switchClass)
        // Position 0 is class C301, the one the checks below expect.
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)

        // The screen finishes after the choice, once the new class is stored locally and in the
        // server session.
        await { switchClass.isFinishing }
        assertEquals("C301", SessionStore.getUserInfo()!!.classId)
        assertEquals("C301", server.sessions.getValue(SessionStore.getToken()).classId)
    }

    // --- helpers ---

    /** The login screen with consent given and the app token fetched: the SMS form shows. */
    private fun openSmsForm(): LoginActivity {
        SessionStore.setReadLegalAndPrivacy(true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The form is shown only after the consent check and the token fetch, so it is awaited
        // rather than read at once.
        await { login.findViewById<View>(R.id.loginRootView).visibility == View.VISIBLE }
        return login
    }

    /** Asks for a code for [phone] and returns what the replacement sent. */
    private fun requestCode(login: LoginActivity, phone: String): String {
        login.findViewById<EditText>(R.id.etPhone).setText(phone)
        click(login.findViewById(R.id.getCodeTv))
        // It also waits for the button to be disabled, so the countdown has started before the
        // code is returned.
        await { server.lastCode(phone) != null && !login.findViewById<View>(R.id.getCodeTv).isEnabled }
        return server.lastCode(phone)!!
    }

    private fun logIn(login: LoginActivity, phone: String, code: String) {
        login.findViewById<EditText>(R.id.etPhone).setText(phone)
        login.findViewById<EditText>(R.id.etCode).setText(code)
        // Every login in these tests ticks this checkbox before tapping submit.
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(login.findViewById(R.id.loginSub))
    }

    /**
     * peek waits without removing the intent, then nextStartedActivity pops it, so later pops and
     * waits see only newer starts.
     */
    private fun awaitStarted(activity: Activity): Intent =
        awaitNotNull { shadowOf(activity).peekNextStartedActivity() }.also { shadowOf(activity).nextStartedActivity }
}
