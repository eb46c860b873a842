/*
 * Exercises the check-in video screens against a SchoolServer that holds three videos for lesson 1
 * of class C101. signIn() adds two clock-ins backed by placeholder clips. It then fetches the
 * check-in records through the app's own Retrofit service, so the pager gets the same CommitRecord
 * list the records page would pass it. Activities opened through open() are kept in OpenedScreens
 * and destroyed in stop() before the server stops. The tests cover pager position and playback
 * URL, deletion through the more-options popup and TipDialog, download into the downloads
 * directory, and the portrait and landscape players fed a PlayerVo.
 */
package com.torsavo.cloudlearning.ui.video

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import com.jiang.awesomedownloader.tool.PathSelector
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.OpenedScreens
import com.torsavo.cloudlearning.idleMain
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.data.model.bean.CommitRecord
import com.torsavo.cloudlearning.data.model.bean.PlayerVo
import com.torsavo.cloudlearning.ui.dialog.TipDialog
import com.torsavo.server.LessonState
import com.torsavo.server.SchoolServer
import com.torsavo.server.lessons
import org.junit.After
import razerdp.widget.QuickPopup
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import kotlinx.coroutines.runBlocking
import unnamed.EnvManager
import unnamed.RetrofitClient
import unnamed.toRequestBody
import java.io.File
import java.time.LocalDateTime

/** The check-in video pager (play, delete, download) and the portrait and landscape players. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {

    private val server = SchoolServer()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var records: ArrayList<CommitRecord>
    /**
     * A getter, so every use searches the server's current lessons. It fails if C101 has no lesson
     * with lectureNumber 1.
     */
    private val lesson get() = server.lessons.lessons.first { it.classId == "C101" && it.lectureNumber == 1 }

    @Before
    fun signIn() {
        server.startSignedIn()
        // three videos handed in for lesson 1 (one seeded)
        for (i in 2..3) {
            // The loop runs for days 2 and 3, which adds two clock-ins beside the seeded one,
            // three videos in all.
            val clockIn = server.lessons.clockIn("S1001", lesson.scheduleId, LocalDateTime.of(2024, 5, i, 18, 0), ext = "wav")
            // Each new clock-in's first video path is given the placeholder clip bytes, so the
            // server has a file to serve for playback and download.
            server.lessons.files[clockIn.videos[0]] = LessonState.placeholderClip()
        }
        // the lesson's videos as the check-in records page hands them to the pager
        val punchRecords = mapOf("classId" to "C101", "pageNumber" to 1, "pageSize" to 20).toRequestBody()
        // getPunchRecords is a suspend call, so runBlocking waits for it. single() requires
        // exactly one record for the lesson's scheduleId. Its videos are copied into an ArrayList
        // because putParcelableArrayListExtra takes that type.
        records = ArrayList(runBlocking { RetrofitClient.service.getPunchRecords(punchRecords) }.data!!.records
            .single { it.scheduleId == lesson.scheduleId }.videos)
    }

    private val screens = OpenedScreens()

    /**
     * Routing every controller through screens records the activity for destroyAll() in stop().
     */
    private fun <T : android.app.Activity> ActivityController<T>.open(): T = screens.open(this)

    @After
    fun stop() {
        screens.destroyAll()
        server.stop()
    }

    /**
     * The whole records list goes in as "data", and position picks the page the pager starts on.
     */
    private fun openPager(position: Int) = Robolectric.buildActivity(VideoListActivity::class.java,
        Intent(app, VideoListActivity::class.java).putParcelableArrayListExtra("data", records).putExtra("position", position)).open()

    /**
     * Null when the view has no player yet or the player has no current item, which makes the
     * equality checks fail instead of throwing.
     */
    private fun PlayerView.playingUri(): Uri? = player?.currentMediaItem?.playbackProperties?.uri

    @Test
    fun pagerShowsTheGivenRecordAndPlaysItsUrl() {
        val activity = openPager(1)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager2).currentItem)
        // Position 1 shows as "2/3": a one-based index over the three records.
        assertEquals("2/3", activity.findViewById<TextView>(R.id.tvPosition).text.toString())
        // "f1" is the tag ViewPager2's FragmentStateAdapter gives the page fragment with item id
        // 1, here the page at position 1.
        val page: Fragment = activity.supportFragmentManager.findFragmentByTag("f1")!!
        // The playing URI is the store URL from EnvManager joined to the record's relative url.
        assertEquals(Uri.parse(EnvManager.storeUrl() + records[1].url),
            page.requireView().findViewById<PlayerView>(R.id.preview).playingUri())
    }

    @Test
    fun deletingTheRecordRemovesItFromTheServerAndClosesThePager() {
        val activity = openPager(1)
        click(activity.findViewById(R.id.icMoreOpt))
        // the popup's delete item opens the confirmation; confirming deletes the record on the server
        val popup = VideoListActivity::class.java.getDeclaredField("morePopup").apply { isAccessible = true }.get(activity) as QuickPopup
        click(popup.findViewById(R.id.tvDelete))
        val dialog = activity.supportFragmentManager.findFragmentByTag("TipDialog") as TipDialog
        // The confirmation is answered by calling the dialog's listener directly with 1, the
        // result this test uses for confirm.
        dialog.dialogListener!!.onResult(1, "")
        await { activity.isFinishing }

        assertTrue(activity.isFinishing)
        val ids = server.lessons.clockInsOf("S1001", lesson.scheduleId).map { it.id }
        assertFalse(records[1].id in ids)
        // Three clock-ins before the delete, two after, and the deleted record's id is no longer
        // among them.
        assertEquals(2, ids.size)
    }

    @Test
    fun downloadSavesTheServedFile() {
        val activity = openPager(2)
        click(activity.findViewById(R.id.icDownload))
        // The saved file is named after the last path segment of the record's url.
        val saved = File(PathSelector(app).getDownloadsDirPath(), records[2].url.substringAfterLast("/"))
        // Waiting for the full placeholder size, not just the file's existence, keeps the byte
        // comparison from reading a partly written file.
        await { saved.exists() && saved.length() == LessonState.placeholderClip().size.toLong() }
        assertArrayEquals(server.lessons.files[records[2].url], saved.readBytes())
    }

    @Test
    fun portraitAndLandscapePlayersPrepareThePlayerVosUrl() {
        val uri = Uri.parse(EnvManager.storeUrl() + records[0].url)
        for (screen in listOf(PortraitVideoActivity::class.java, LandscapeVideoActivity::class.java)) {
            val activity = Robolectric.buildActivity(screen,
                Intent(app, screen).putExtra("playerVo", PlayerVo(uri, false, 0))).open()
            // Both screens must hand the same PlayerVo URI to their player.
            assertEquals(uri, activity.findViewById<PlayerView>(R.id.previewPlayer).playingUri())
        }
    }
}
