/*
 * Checks the class practice news screen against a SchoolServer started with startSignedIn(), whose
 * seeded practices and clock-ins are cleared before each test so the test decides the whole feed.
 * One test adds 25 practices and follows the list through its first page of 20 and then a
 * load-more that brings in the last 5. The other opens the screen on an empty feed and expects the
 * refresh layout to be hidden.
 */
package com.torsavo.cloudlearning.ui.practice

import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import com.torsavo.cloudlearning.ui.adapter.PracticeNewsAdapter
import com.torsavo.cloudlearning.ui.practice.news.PracticeNewsActivity
import com.torsavo.server.SchoolServer
import com.torsavo.server.lessons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime

/** The class practice news feed (app/PracticeNewsActivity), 20 a page. */
@RunWith(RobolectricTestRunner::class)
class PracticeNewsActivityTest {

    private val server = SchoolServer()

    @Before
    fun setUp() {
        server.startSignedIn()
        // the class's feed without the seeded practices and clock-ins
        server.lessons.practices.clear()
        server.lessons.clockIns.clear()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun feedPagesOnToItsSecondPage() {
        val lesson = server.lessons.lessons.first { it.classId == "C101" }
        val start = LocalDateTime.now().minusDays(1)
        // Practice number it lasts it+1 minutes (60 × (it+1) seconds) and starts it minutes after
        // start. So it = 24 is both the latest and the 25-minute one, and it = 0 is the earliest
        // and the 1-minute one.
        repeat(25) { server.lessons.practise("S1001", lesson.scheduleId, 60 * (it + 1), start.plusMinutes(it.toLong())) }

        val activity = Robolectric.buildActivity(PracticeNewsActivity::class.java).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as PracticeNewsAdapter
        // The first page is awaited by its size of 20, not by the request, so the assertions below
        // see a filled adapter.
        await { adapter.data.size == 20 }
        assertEquals(20, adapter.data.size)
        // The first row is the 25-minute practice, the one with the latest start, so the feed is
        // ordered newest first.
        assertEquals("完成了第1课练习，用时25分钟", adapter.data.first().content)

        // a pull up past the end: the layout calls the screen's load-more listener (no footer view here to drag)
        val refreshLayout = activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The listener is read from the layout's private field by reflection and called directly,
        // because the test cannot drag a footer.
        val loadMore = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener")
            .apply { isAccessible = true }.get(refreshLayout) as OnLoadMoreListener
        loadMore.onLoadMore(refreshLayout)
        await { adapter.data.size == 25 }

        assertEquals(25, adapter.data.size)
        // After the second page, the last row is the 1-minute, earliest practice: the 5 added rows
        // continue the newest-first order.
        assertEquals("完成了第1课练习，用时1分钟", adapter.data.last().content)
        // Two search requests, one for the first page and one for the load-more, so the second
        // page came from the server and not from a cache.
        assertEquals(2, server.received.count { it == "homework/searchClassNews" })
    }

    @Test
    fun anEmptyFeedShowsTheEmptyPage() {
        val activity = Robolectric.buildActivity(PracticeNewsActivity::class.java).setup().get()
        // Waiting for the request as well as GONE makes sure the hidden layout follows the empty
        // answer, not a state from before loading.
        await { server.received.contains("homework/searchClassNews") &&
            activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility == android.view.View.GONE }

        assertEquals(android.view.View.GONE, activity.findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility)
    }
}
