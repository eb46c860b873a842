/*
 * Covers screens reached outside the usual navigation, against a SchoolServer started with
 * startSignedIn(). The login screen's user agreement link starts WebViewActivity, whose WebView
 * loads a page served by SchoolServer that carries the server's school name. An opened push
 * notification goes through JPushReceiver to DeepLinkActivity, which starts MainActivity and then
 * PracticeActivity with the link's scheduleId, and then finishes. A link without "//" or
 * notification extras that are not JSON lead to WelcomeActivity instead.
 */
package com.torsavo.cloudlearning.ui.web

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import cn.jpush.android.api.NotificationMessage
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.awaitNotNull
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.receiver.JPushReceiver
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.ui.main.MainActivity
import com.torsavo.cloudlearning.ui.practice.detail.PracticeActivity
import com.torsavo.cloudlearning.ui.welcome.WelcomeActivity
import com.torsavo.cloudlearning.ui.welcome.login.LoginActivity
import com.torsavo.server.SchoolServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SessionStore

/**
 * Web pages, push notifications and deep links: the agreement opened from the login screen, a notification
 * opened by the parent, and links DeepLinkActivity can't read.
 */
@RunWith(RobolectricTestRunner::class)
class WebTest {

    private val server = SchoolServer()

    @Before
    fun setUp() {
        server.startSignedIn()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theUserAgreementOpensWithTheReplacementsPage() {
        // Consent is stored in advance, so the login screen goes on to its form without the
        // consent dialog.
        SessionStore.setReadLegalAndPrivacy(true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        await { login.findViewById<View>(R.id.loginRootView).visibility == View.VISIBLE }
        click(login.findViewById(R.id.tvUser))
        // The tap is checked through the intent it started, which is then opened by hand below.
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("用户协议", page.findViewById<TextView>(R.id.tv_title).text.toString())
        // The WebView is the first child of a frame that is the first child of ll_container, so a
        // change to that nesting breaks these casts.
        val frame = page.findViewById<ViewGroup>(R.id.ll_container).getChildAt(0) as ViewGroup
        // Robolectric's WebView only records the URL it was told to load. The page content is
        // fetched separately with OkHttp below.
        val url = shadowOf(frame.getChildAt(0) as WebView).lastLoadedUrl
        assertEquals(server.baseUrl() + "web/user-agreement", url)
        // use closes the response after the body has been read.
        val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }
        // The html is passed as the assertion message so a failure shows the page that came back.
        assertTrue(html, html.contains("<title>用户协议</title>") && html.contains(server.school))
    }

    @Test
    fun anOpenedNotificationReachesPracticeActivityOverMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        JPushReceiver().onNotifyMessageOpened(app, NotificationMessage().apply {
            notificationTitle = "练习提醒"
            // The deep link travels in the extras JSON under the "android" key.
            notificationExtras = """{"android":"cloudlearning://app/PracticeActivity?scheduleId=SC1011"}"""
        })
        // The receiver starts its activity from the application context, so the intent is read
        // from the application's shadow.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, opened.component?.className)

        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, opened).setup().get()
        // the latest start comes first: PracticeActivity, started after (over) MainActivity
        val practiceIntent = shadowOf(deepLink).nextStartedActivity
        // Started activities are popped latest first, so PracticeActivity comes out before
        // MainActivity.
        assertEquals(PracticeActivity::class.java.name, practiceIntent.component?.className)
        assertEquals(MainActivity::class.java.name, shadowOf(deepLink).nextStartedActivity.component?.className)
        assertEquals("SC1011", practiceIntent.getStringExtra("scheduleId"))
        // DeepLinkActivity finishes itself once it has handed off the link.
        assertTrue(deepLink.isFinishing)

        val practice = Robolectric.buildActivity(PracticeActivity::class.java, practiceIntent).setup().get()
        // The extra reaches PracticeActivity's scheduleId, which it then uses to request the
        // practice detail from the server.
        assertEquals("SC1011", practice.scheduleId)
        await("practice detail asked") { "homework/practicesDetail" in server.received }
    }

    @Test
    fun malformedLinksAndPayloadsFallBackToWelcomeActivity() {
        // a link without "//" has no host or query parameters
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("cloudlearning:app/PracticeActivity?scheduleId=SC1011"))
            .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java)
        // "cloudlearning:app/…" parses as an opaque URI with no host or query, so DeepLinkActivity
        // cannot read the target and falls back.
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        assertEquals(WelcomeActivity::class.java.name, shadowOf(deepLink).nextStartedActivity.component?.className)
        // A second pop returns null: exactly one activity, WelcomeActivity, was started.
        assertNull(shadowOf(deepLink).nextStartedActivity)
        assertTrue(deepLink.isFinishing)

        // a notification whose extras are not JSON
        val app = RuntimeEnvironment.getApplication()
        // Extras that are not JSON still start an activity, WelcomeActivity, from the application
        // context.
        JPushReceiver().onNotifyMessageOpened(app, NotificationMessage().apply { notificationExtras = "app/PracticeActivity" })
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
