/*
 * Opens PracticeListActivity against a signed-in SchoolServer and checks the sectioned list that
 * its adapter holds: head rows carry a course name, and other rows a PracticeListVo. One test adds
 * a one-lesson course and taps that lesson's practice button, checking the extras that start
 * PracticeActivity; the other removes the session's class and checks that the list is hidden and
 * empty.
 */
package com.torsavo.cloudlearning.ui.practice

import android.view.View
import com.torsavo.cloudlearning.await
import com.torsavo.cloudlearning.click
import com.torsavo.cloudlearning.startSignedIn
import com.torsavo.cloudlearning.stop
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.PracticeListVo
import com.torsavo.cloudlearning.ui.adapter.PracticeListAdapter
import com.torsavo.cloudlearning.ui.practice.detail.PracticeActivity
import com.torsavo.cloudlearning.ui.practice.list.PracticeListActivity
import com.torsavo.server.SchoolServer
import com.torsavo.server.lessons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The homework list (app/PracticeListActivity): the class's lessons grouped by course. */
@RunWith(RobolectricTestRunner::class)
class PracticeListActivityTest {

    private val server = SchoolServer()

    @Before
    fun setUp() {
        server.startSignedIn()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun groupsTheClassesHomeworkByCourseAndOpensALesson() {
        // Adds lesson 1 of a second course to C101, dated yesterday; the returned lesson supplies
        // the extras expected below.
        val ballet = server.lessons.addLesson("C101", "芭蕾基训", 1, LocalDate.now().minusDays(1))

        val activity = Robolectric.buildActivity(PracticeListActivity::class.java).setup().get()
        val recyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = recyclerView.adapter as PracticeListAdapter
        await { adapter.data.isNotEmpty() }

        // Renders rows as "# course" or the lesson's title so the whole order compares as one
        // list: the seeded course's four lessons, then the added course.
        val rows = adapter.data.map { if (it.head) "# ${it.any}" else "第${(it.any as PracticeListVo).lectureNumber}课" }
        assertEquals(listOf("# 中国舞三级", "第1课", "第2课", "第3课", "第4课", "# 芭蕾基训", "第1课"), rows)

        // Row 6 is the added lesson, the last row; the wait makes sure its holder is bound before
        // the tap.
        recyclerView.scrollToPosition(6)
        await { recyclerView.findViewHolderForAdapterPosition(6) != null }
        click(recyclerView.findViewHolderForAdapterPosition(6)!!.itemView.findViewById(R.id.tv_practice))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PracticeActivity::class.java.name, intent.component!!.className)
        assertEquals(ballet.scheduleId, intent.getStringExtra("scheduleId"))
        assertEquals(ballet.classHour, intent.getStringExtra("classHour"))
        // The default 0 makes a missing extra fail the check.
        assertEquals(1, intent.getIntExtra("lectureNumber", 0))
    }

    @Test
    fun withoutAClassTheListShowsTheErrorPage() {
        // Without a class in the session, the request is still sent, but the reply hides the
        // refresh layout and leaves the adapter empty.
        server.sessions.getValue("user-token").classId = null

        val activity = Robolectric.buildActivity(PracticeListActivity::class.java).setup().get()
        await { server.received.contains("homework/searchPracticeList/V1") &&
            activity.findViewById<View>(R.id.refreshLayout).visibility == View.GONE }

        assertEquals(View.GONE, activity.findViewById<View>(R.id.refreshLayout).visibility)
        assertEquals(0, (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as PracticeListAdapter).data.size)
    }
}
