package com.xiaojinzi.component.impl

import com.xiaojinzi.component.bean.RouterBean
import com.torsavo.cloudlearning.ui.main.practice.SelfPracticeDanceListActivity
import com.torsavo.cloudlearning.ui.welcome.change.SwitchCourseActivity

/**
 * Test-only routes of host "app" for the self-practice screens, used while the app's own route table
 * (AppRouterGenerated) is not in the build yet: the same "host/path" -> activity entries it will hold.
 */
class SelfpracticeRouterGenerated : ModuleRouterImpl() {

    override fun getHost(): String = "app"

    override fun initMap() {
        route("app/SwitchCourseActivity", SwitchCourseActivity::class.java)
        route("app/SelfPracticeDanceListActivity", SelfPracticeDanceListActivity::class.java)
    }

    private fun route(hostAndPath: String, target: Class<*>) {
        routerBeanMap[hostAndPath] = RouterBean().apply { targetClass = target }
    }

    companion object {
        /** Loads these routes unless the app's route table already has them. */
        fun installIfMissing() {
            if (ModuleRouterImpl.find("app/SwitchCourseActivity") == null) {
                ModuleRouterImpl.register("selfpractice")
            }
        }
    }
}
