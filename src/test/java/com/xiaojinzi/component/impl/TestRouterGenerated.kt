package com.xiaojinzi.component.impl

import android.app.Activity
import com.torsavo.cloudlearning.ui.practice.detail.PracticeActivity
import com.torsavo.cloudlearning.ui.practice.list.PracticeListActivity
import com.torsavo.cloudlearning.ui.practice.news.PracticeNewsActivity
import com.xiaojinzi.component.bean.RouterBean

/**
 * The routes of host "app" that the lessons screens ask for, until the app's own table (AppRouterGenerated)
 * compiles: the lessons screens to themselves, the routes to screens not yet in the build to [Route] classes
 * of the same simple name. Loaded with ModuleRouterImpl.register("test"); register("app") restores the app's.
 */
class TestRouterGenerated : ModuleRouterImpl() {

    /** Stands for an activity of that simple name that is not in the build yet. */
    open class Route : Activity()
    class CheckInActivity : Route()
    class CheckInRecordActivity : Route()
    class PortraitVideoActivity : Route()
    class LandscapeVideoActivity : Route()
    class PracticeDanceActivity : Route()
    class SwitchClassActivity : Route()
    class PracticeAndClockInRecordActivity : Route()

    override fun getHost() = "app"

    override fun initMap() {
        super.initMap()
        listOf(
            PracticeActivity::class.java, PracticeListActivity::class.java, PracticeNewsActivity::class.java,
            CheckInActivity::class.java, CheckInRecordActivity::class.java, PortraitVideoActivity::class.java,
            LandscapeVideoActivity::class.java, PracticeDanceActivity::class.java, SwitchClassActivity::class.java,
            PracticeAndClockInRecordActivity::class.java
        ).forEach { target ->
            routerBeanMap["app/${target.simpleName}"] = RouterBean().apply {
                desc = ""
                targetClass = target
                pageInterceptors = ArrayList<Any>(0)
            }
        }
    }
}
