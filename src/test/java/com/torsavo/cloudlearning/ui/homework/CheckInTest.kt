package com.torsavo.cloudlearning.ui.homework

import android.Manifest
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.otaliastudios.cameraview.VideoResult
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.weight.recordButton.RecordButton
import com.torsavo.server.SchoolServer
import com.torsavo.server.checkIns
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import unnamed.EnvManager
import unnamed.SessionStore
import java.io.File
import java.time.Duration

/** Check in (record, upload, share) and the check-in detail (comments, voice replies, read marks). */
@RunWith(RobolectricTestRunner::class)
class CheckInTest {

    private val server = SchoolServer()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        System.setProperty(EnvManager.BASE_URL_PROPERTY, server.start())
        server.appTokens["app-token"] = Long.MAX_VALUE
        server.sessions["login-token"] = SchoolServer.Session("13800000001", "S1001", "C101")
        SessionStore.setAppToken("app-token")
        SessionStore.setToken("login-token")
        // a fresh process: no click kept from an earlier test counts as the last one (the fake clock restarts each test)
        Class.forName("com.torsavo.cloudlearning.app.ext.ViewExtKt").getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.setLong(null, 0L)
    }

    /** The screens a test opened: destroyed after it, as the app would, so none is left subscribed for the next test. */
    private val opened = mutableListOf<ActivityController<*>>()

    private fun <T : android.app.Activity> ActivityController<T>.open(): T = also { opened += it }.setup().get()

    @After
    fun stop() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        server.shutdown()
        System.clearProperty(EnvManager.BASE_URL_PROPERTY)
    }

    private fun await(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun lessonIntent(activity: Class<*>, scheduleId: String, classHour: String) =
        Intent(app, activity).putExtra("scheduleId", scheduleId).putExtra("classHour", classHour)

    /** What CameraView hands its listeners when a recording ends. */
    private fun videoTaken(file: File): VideoResult {
        val stub = VideoResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.file = file
        return VideoResult::class.java.getDeclaredConstructor(VideoResult.Stub::class.java)
            .apply { isAccessible = true }.newInstance(stub)
    }

    private fun recordCheckIn(bytes: ByteArray): CheckInActivity {
        val file = File(app.cacheDir, "clock_in_test.mp4").apply { writeBytes(bytes) }
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(app, Uri.fromFile(file)), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000")
        val activity = Robolectric.buildActivity(CheckInActivity::class.java,
            lessonIntent(CheckInActivity::class.java, "SC101-0511", "5").putExtra("duration", 60_000L).putExtra("integral", 5)).open()
        await { "homework/clockInDetail" in server.received }
        activity.cameraListener.onVideoTaken(videoTaken(file))
        return activity
    }

    @Test
    fun recordedCheckInIsUploadedAndShownInTheDetail() {
        val video = "a recorded check-in".toByteArray()
        recordCheckIn(video)
        val work = server.checkIns.workOf("S1001", "SC101-0511", "5")!!
        await { work.clockIns.isNotEmpty() && "clockinshare/saveNew" in server.received }

        assertEquals(1, work.clockIns.size)
        assertEquals(8, work.clockIns[0].duration)
        assertArrayEquals(video, server.checkIns.files[work.clockIns[0].url])
        assertEquals(1, work.shareIds.size)

        val detail = Robolectric.buildActivity(CheckInRecordActivity::class.java,
            lessonIntent(CheckInRecordActivity::class.java, "SC101-0511", "5")).open()
        await { detail.findViewById<TextView>(R.id.tvCourseName).text.isNotEmpty() }
        assertEquals("第5课", detail.findViewById<TextView>(R.id.tvCourseName).text.toString())
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rvCommitRecord).adapter!!.itemCount)
    }

    @Test
    fun refusedUploadStoresNothingAndOffersToRecordAgain() {
        val activity = recordCheckIn(ByteArray(0))
        await { activity.supportFragmentManager.findFragmentByTag("ClockInControlDialog") != null }

        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ClockInControlDialog"))
        assertTrue(server.checkIns.workOf("S1001", "SC101-0511", "5")!!.clockIns.isEmpty())
        assertTrue(server.checkIns.files.keys.none { it.startsWith("clockin/S1001/CI-") && !it.contains("seed") })
    }

    private fun openLesson4(): CheckInRecordActivity {
        val detail = Robolectric.buildActivity(CheckInRecordActivity::class.java,
            lessonIntent(CheckInRecordActivity::class.java, "SC101-0504", "4")).open()
        await { detail.findViewById<RecyclerView>(R.id.rvMessage).adapter!!.itemCount == 2 }
        return detail
    }

    private fun holdRecordButton(detail: CheckInRecordActivity, millis: Long) {
        val button = detail.findViewById<RecordButton>(R.id.btnRecord)
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun voiceReplyReachesTheServerWithItsDuration() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val detail = openLesson4()
        // held past the 60-second limit: the button ends the recording itself and sends it
        holdRecordButton(detail, 61_000)

        val comments = server.checkIns.workOf("S1001", "SC101-0504", "4")!!.comments
        await { comments.any { it.role == 0 } }
        val reply = comments.single { it.role == 0 }
        assertEquals(2, reply.messageType)
        assertEquals(60L, reply.duration)
        assertTrue(server.checkIns.files.containsKey(reply.voiceUrl))
    }

    @Test
    fun readingTheCommentsMarksThemRead() {
        val detail = openLesson4()
        val comments = server.checkIns.workOf("S1001", "SC101-0504", "4")!!.comments
        // the text comment is marked read when shown; the voice comment when it is played
        await { comments[0].readMark == 1 }
        assertEquals(listOf(1, 0), comments.map { it.readMark })

        val list = detail.findViewById<RecyclerView>(R.id.rvMessage)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await { comments[1].readMark == 1 }
        assertEquals(listOf(1, 1), comments.map { it.readMark })
    }
}
