package com.torsavo.cloudlearning.ui.main.practice

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.ext.resetClick
import com.torsavo.cloudlearning.data.model.bean.Course
import com.torsavo.cloudlearning.data.model.bean.ResourceBean
import com.torsavo.cloudlearning.ui.adapter.SelfPracticeListAdapter
import com.torsavo.cloudlearning.ui.welcome.change.SwitchCourseActivity
import com.torsavo.server.SchoolServer
import com.torsavo.server.selfPractice
import com.xiaojinzi.component.impl.SelfpracticeRouterGenerated
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.time.Duration

/**
 * The self-practice tab (hosted by a plain activity until MainFragment hosts it): the replacement's resources
 * for the chosen course, page after page, and choosing another course through SwitchCourseActivity.
 */
@RunWith(RobolectricTestRunner::class)
class SelfPracticeListTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = SchoolServer()
    private lateinit var host: ActivityController<HostActivity>
    private lateinit var fragment: SelfPracticeListFragment

    @Before
    fun setUp() {
        System.setProperty(EnvManager.BASE_URL_PROPERTY, server.start())
        SelfpracticeRouterGenerated.installIfMissing()
        // The refresh layout's load-more footer (the app supplies none of its own): a plain view.
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> RefreshFooterWrapper(View(context)) }
        resetClick()
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(EnvManager.BASE_URL_PROPERTY)
    }

    /** A signed-in parent whose chosen student is [studentId] (null: none chosen yet). */
    private fun signIn(studentId: String?) {
        val appToken = "app-token"
        server.appTokens[appToken] = System.currentTimeMillis() + 3_600_000
        SessionStore.setAppToken(appToken)
        server.sessions["token"] = SchoolServer.Session("13800000001", studentId)
        SessionStore.setToken("token")
    }

    private fun showTab() {
        host = Robolectric.buildActivity(HostActivity::class.java).setup()
        fragment = SelfPracticeListFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    private fun items(): List<ResourceBean> =
        (view<RecyclerView>(R.id.recyclerView).adapter as SelfPracticeListAdapter).data

    private fun listRequests() = server.received.count { it == "selfPractice/selfPracticeList" }

    private fun await(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text of the last toast shown (ToastUtils shows it in a view of its own). */
    private fun latestToastText(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast() ?: return null
        fun texts(v: View?): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        @Suppress("DEPRECATION")
        return ShadowToast.getTextOfLatestToast() ?: texts(toast.view).joinToString("")
    }

    @Test
    fun tabListsTheCoursesResourcesAndPagesOn() {
        signIn("S1001")
        showTab()
        await { items().isNotEmpty() }

        assertEquals("中国舞三级", view<TextView>(R.id.tvCourseName).text.toString())
        val firstPage = items()
        assertEquals(listOf("舞段", "中国舞三级 舞段1", "基本功"), firstPage.take(3).map { it.name })
        assertEquals((1..20).map { "中国舞三级 基本功$it" }, firstPage.drop(3).map { it.name })
        assertEquals(true, firstPage[3].newest)

        view<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        await { items().size > firstPage.size }

        assertEquals((1..25).map { "中国舞三级 基本功$it" }, items().drop(3).map { it.name })
        assertEquals(2, listRequests())
    }

    @Test
    fun choosingAnotherCourseReloadsTheListForIt() {
        signIn("S1001")
        showTab()
        await { items().isNotEmpty() }

        view<View>(R.id.ivClassBg).performClick()
        val started = shadowOf(host.get()).nextStartedActivityForResult
        assertEquals(SwitchCourseActivity::class.java.name, started.intent.component?.className)
        @Suppress("DEPRECATION")
        val offered = started.intent.extras!!.get("courseList") as List<*>
        assertEquals(listOf("中国舞三级", "芭蕾启蒙"), offered.map { (it as Course).courseName })

        // SwitchCourseActivity, as the router started it: the parent picks the second course.
        host.pause()
        val switch = Robolectric.buildActivity(SwitchCourseActivity::class.java, started.intent).setup()
        val courses = switch.get().findViewById<RecyclerView>(R.id.recyclerView)
        courses.measure(0, 0)
        courses.layout(0, 0, 1000, 2000)
        resetClick()
        courses.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val picked = shadowOf(switch.get())
        assertEquals(Activity.RESULT_OK, picked.resultCode)
        shadowOf(host.get()).receiveResult(started.intent, picked.resultCode, picked.resultIntent)
        host.resume()
        await { view<TextView>(R.id.tvCourseName).text.toString() == "芭蕾启蒙" && items().size == 7 }

        assertEquals("芭蕾启蒙", view<TextView>(R.id.tvCourseName).text.toString())
        assertEquals(listOf("舞段", "芭蕾启蒙 舞段1", "基本功") + (1..4).map { "芭蕾启蒙 基本功$it" },
            items().map { it.name })
    }

    @Test
    fun serverErrorShowsTheErrorPageAndLeavesNoCourseToSwitchTo() {
        signIn(null)
        showTab()
        await { view<View>(R.id.refreshLayout).visibility == View.GONE }

        val page = view<View>(R.id.refreshLayout).parent as ViewGroup
        val shown = (0 until page.childCount).map { page.getChildAt(it) }.single { it.visibility == View.VISIBLE }
        assertEquals("请先选择学员", shown.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(0, items().size)
        view<View>(R.id.ivClassBg).performClick()
        assertEquals("没有更多课程哦~", latestToastText())
        assertNull(shadowOf(host.get()).nextStartedActivityForResult)
        assertEquals(0, server.selfPractice.saved.size)
    }
}
