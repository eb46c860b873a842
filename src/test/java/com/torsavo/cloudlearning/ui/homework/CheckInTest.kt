/*
 * Exercises the check-in flow and the check-in detail screen under Robolectric against an
 * in-process SchoolServer. A recording is simulated in three steps: a file is written, the shadow
 * MediaMetadataRetriever is given a duration for it, and a VideoResult is handed to the activity's
 * camera listener. The tests then wait on the view model's LiveData and read clock-ins, messages
 * and stored files straight from the server. Activities are opened through OpenedScreens, so
 * teardown can destroy them all before the server stops.
 */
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
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.OpenedScreens
import com.torsavo.cloudlearning.idleMain
import com.torsavo.cloudlearning.layOut
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.ui.video.VideoListActivity
import com.torsavo.server.LessonState
import com.torsavo.server.SchoolServer
import com.torsavo.server.lessons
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
import java.io.File
import java.time.Duration
import unnamed.ResultState

/** Check in (record, upload, share) and the check-in detail (comments, voice replies, read marks). */
@RunWith(RobolectricTestRunner::class)
class CheckInTest {

    private val server = SchoolServer()
    /**
     * A getter, so it returns the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Lessons 1 and 2 of C101: the first clocked in and answered by the teacher, the second not clocked in. */
    private val answered get() = server.lessons.lessons.first { it.classId == "C101" && it.lectureNumber == 1 }
    /**
     * Lecture 2 of C101 has no clock-in yet, so a recording for it creates the only one.
     */
    private val open get() = server.lessons.lessons.first { it.classId == "C101" && it.lectureNumber == 2 }

    @Before
    fun signIn() = server.startSignedIn()

    private val screens = OpenedScreens()

    /**
     * Registers the controller with screens, so stop() destroys the activity along with the
     * others.
     */
    private fun <T : android.app.Activity> ActivityController<T>.open(): T = screens.open(this)

    @After
    fun stop() {
        screens.destroyAll()
        server.stop()
    }

    /**
     * Both check-in screens find their lesson through these two extras.
     */
    private fun lessonIntent(activity: Class<*>, lesson: LessonState.Lesson) =
        Intent(app, activity).putExtra("scheduleId", lesson.scheduleId).putExtra("classHour", lesson.classHour)

    /** What CameraView hands its listeners when a recording ends. */
    private fun videoTaken(file: File): VideoResult {
        // VideoResult and its Stub are built by calling their declared constructors with access
        // forced; the stub carries the file the result reports.
        val stub = VideoResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.file = file
        return VideoResult::class.java.getDeclaredConstructor(VideoResult.Stub::class.java)
            .apply { isAccessible = true }.newInstance(stub)
    }

    private fun recordCheckIn(bytes: ByteArray): CheckInActivity {
        // The file's content is what the upload sends, so the test can compare it byte for byte
        // with the server's copy.
        val file = File(app.cacheDir, "clock_in_test.mp4").apply { writeBytes(bytes) }
        // The duration is registered as 8000 ms for this file's URI; the clock-in stores it as 8,
        // the number the upload test asserts.
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(app, Uri.fromFile(file)), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000")
        // duration and integral are extras the check-in screen is opened with.
        val activity = Robolectric.buildActivity(CheckInActivity::class.java,
            lessonIntent(CheckInActivity::class.java, open).putExtra("duration", 60_000L).putExtra("integral", 5)).open()
        // The detail must have loaded before the video is handed in; the listener is then called
        // directly instead of recording.
        await("detail loaded") { activity.mViewModel.getCheckInDetailLiveData().value is ResultState.Success }
        activity.cameraListener.onVideoTaken(videoTaken(file))
        return activity
    }

    @Test
    fun recordedCheckInIsUploadedAndShownInTheDetail() {
        val video = "a recorded check-in".toByteArray()
        val checkIn = recordCheckIn(video).mViewModel
        val clockIns = { server.lessons.clockInsOf("S1001", open.scheduleId) }
        // the finish screen has the share's answer and the time board
        await("uploaded and shared") {
            // Both the share answer and the practice duration must have arrived before the server
            // state is checked.
            checkIn.getShareInfoLiveData().value is ResultState.Success && checkIn.getPracticeDurationLiveData().value is ResultState.Success
        }

        assertEquals(1, clockIns().size)
        assertEquals(8, clockIns()[0].duration)
        // The clock-in holds a file key, and the bytes stored under it must equal what was
        // written.
        assertArrayEquals(video, server.lessons.files[clockIns()[0].videos[0]])
        assertNotNull(clockIns()[0].shareId)

        val detail = Robolectric.buildActivity(CheckInRecordActivity::class.java,
            lessonIntent(CheckInRecordActivity::class.java, open)).open()
        await("detail shown") { detail.findViewById<TextView>(R.id.tvCourseName).text.isNotEmpty() }
        assertEquals("第2课", detail.findViewById<TextView>(R.id.tvCourseName).text.toString())
        // One row in the handed-in list for the single clock-in.
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rvCommitRecord).adapter!!.itemCount)
    }

    @Test
    fun refusedUploadStoresNothingAndOffersToRecordAgain() {
        // A copy of the keys taken before the attempt, to show that the refused upload added no
        // file.
        val files = server.lessons.files.keys.toSet()
        // An empty file is what makes the replacement refuse the upload here.
        val activity = recordCheckIn(ByteArray(0))
        // The dialog with this tag is how the screen offers to record again.
        await("record again offered") { activity.supportFragmentManager.findFragmentByTag("ClockInControlDialog") != null }

        assertTrue(server.lessons.clockInsOf("S1001", open.scheduleId).isEmpty())
        assertEquals(files, server.lessons.files.keys)
    }

    private fun openAnswered(): CheckInRecordActivity {
        val detail = Robolectric.buildActivity(CheckInRecordActivity::class.java,
            lessonIntent(CheckInRecordActivity::class.java, answered)).open()
        // The answered lesson carries two comments: a text one at index 0 and a voice one at index
        // 1.
        await("comments shown") { detail.findViewById<RecyclerView>(R.id.rvMessage).adapter!!.itemCount == 2 }
        return detail
    }

    @Test
    fun aHandedInVideoInTheDetailOpensTheVideoPager() {
        val detail = openAnswered()
        // Lays the screen out, so the list has view holders to find.
        layOut(detail)
        val row = detail.findViewById<RecyclerView>(R.id.rvCommitRecord).findViewHolderForAdapterPosition(0)!!
        click(row.itemView.findViewById(R.id.iv_cover))

        val pager = shadowOf(detail).nextStartedActivity
        assertEquals(VideoListActivity::class.java.name, pager.component?.className)
        // The pager opens at the tapped row's position, 0.
        assertEquals(0, pager.getIntExtra("position", -1))
    }

    private fun holdRecordButton(detail: CheckInRecordActivity, millis: Long) {
        val button = detail.findViewById<RecordButton>(R.id.btnRecord)
        // Down and up share the same down time; the looper idle between them advances the clock by
        // millis, so the press lasts that long.
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun voiceReplyReachesTheServerWithItsDuration() {
        // Granted before the press, so the recording can start.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val detail = openAnswered()
        // held past the 60-second limit: the button ends the recording itself and sends it
        holdRecordButton(detail, 61_000)

        // The server's message list for the only clock-in; the await below polls this list while
        // the reply arrives.
        val comments = server.lessons.clockInsOf("S1001", answered.scheduleId).single().messages
        await("reply sent") { comments.any { it.role == 0 } }
        val reply = comments.single { it.role == 0 }
        assertEquals(2, reply.type)
        // The button was held for 61 seconds but 60 are stored, because the button ends the
        // recording at its limit.
        assertEquals(60L, reply.duration)
        // The voice file is stored under the key that the reply carries.
        assertTrue(server.lessons.files.containsKey(reply.voiceUrl))
    }

    @Test
    fun readingTheCommentsMarksThemRead() {
        val detail = openAnswered()
        val comments = server.lessons.clockInsOf("S1001", answered.scheduleId).single().messages
        // the text comment is marked read when shown; the voice comment when it is played
        await("text read") { comments[0].readMark == 1 }
        // Right after the text comment is marked, the voice comment is still unread.
        assertEquals(listOf(1, 0), comments.map { it.readMark })

        val list = detail.findViewById<RecyclerView>(R.id.rvMessage)
        layOut(detail)
        // Tapping the voice row plays it, which marks it read.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await("voice read") { comments[1].readMark == 1 }
        assertEquals(listOf(1, 1), comments.map { it.readMark })
    }
}
