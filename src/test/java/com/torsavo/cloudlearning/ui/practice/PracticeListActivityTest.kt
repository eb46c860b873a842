package com.torsavo.cloudlearning.ui.practice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.PracticeListVo
import com.torsavo.cloudlearning.ui.adapter.PracticeListAdapter
import com.torsavo.cloudlearning.ui.practice.detail.PracticeActivity
import com.torsavo.cloudlearning.ui.practice.list.PracticeListActivity
import com.torsavo.server.lessons
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The homework list (app/PracticeListActivity): the class's lessons grouped by course. */
@RunWith(RobolectricTestRunner::class)
class PracticeListActivityTest {

    private val fixture = LessonsFixture()

    @Before
    fun setUp() = fixture.start()

    @After
    fun tearDown() = fixture.stop()

    @Test
    fun groupsTheClassesHomeworkByCourseAndOpensALesson() {
        val ballet = fixture.server.lessons.addLesson("C101", "芭蕾基训", 1, LocalDate.now().minusDays(1))

        val activity = fixture.launch(PracticeListActivity::class.java).get()
        val recyclerView = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = recyclerView.adapter as PracticeListAdapter
        fixture.await { adapter.data.isNotEmpty() }

        val rows = adapter.data.map { if (it.head) "# ${it.any}" else "第${(it.any as PracticeListVo).lectureNumber}课" }
        assertEquals(listOf("# 中国舞三级", "第1课", "第2课", "# 芭蕾基训", "第1课"), rows)

        recyclerView.scrollToPosition(4)
        fixture.await { recyclerView.findViewHolderForAdapterPosition(4) != null }
        fixture.click(recyclerView.findViewHolderForAdapterPosition(4)!!.itemView.findViewById(R.id.tv_practice))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PracticeActivity::class.java.name, intent.component!!.className)
        assertEquals(ballet.scheduleId, intent.getStringExtra("scheduleId"))
        assertEquals(ballet.classHour, intent.getStringExtra("classHour"))
        assertEquals(1, intent.getIntExtra("lectureNumber", 0))
    }

    @Test
    fun withoutAClassTheListShowsTheErrorPage() {
        fixture.server.sessions.getValue("session-token").classId = null

        val activity = fixture.launch(PracticeListActivity::class.java).get()
        fixture.await { fixture.server.received.contains("homework/searchPracticeList/V1") &&
            activity.findViewById<View>(R.id.refreshLayout).visibility == View.GONE }

        assertEquals(View.GONE, activity.findViewById<View>(R.id.refreshLayout).visibility)
        assertEquals(0, (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as PracticeListAdapter).data.size)
    }
}
