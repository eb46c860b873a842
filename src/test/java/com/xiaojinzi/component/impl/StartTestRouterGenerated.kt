package com.xiaojinzi.component.impl

import android.app.Activity
import com.torsavo.cloudlearning.ui.practice.detail.PracticeActivity
import com.torsavo.cloudlearning.ui.welcome.WelcomeActivity
import com.torsavo.cloudlearning.ui.welcome.change.DefaultPageActivity
import com.torsavo.cloudlearning.ui.welcome.change.SwitchClassActivity
import com.torsavo.cloudlearning.ui.welcome.change.SwitchStudentActivity
import com.torsavo.cloudlearning.ui.welcome.login.LoginActivity
import com.xiaojinzi.component.bean.RouterBean

/**
 * The routes of the start screens for the tests, while the app's table (AppRouterGenerated) can't compile yet
 * because it names every routed activity (app/PracticeActivity: where an opened notification goes after
 * MainActivity). Routes whose activity isn't built yet (MainActivity, WebViewActivity) open [NotBuiltYet], so the
 * router's request still shows in the started Intent.
 */
class StartTestRouterGenerated : ModuleRouterImpl() {

    /** Stands for a routed activity that isn't in the build yet. */
    class NotBuiltYet : Activity()

    override fun getHost() = "app"

    override fun initMap() {
        route("app/WelcomeActivity", WelcomeActivity::class.java)
        route("app/LoginActivity", LoginActivity::class.java)
        route("app/SwitchStudentActivity", SwitchStudentActivity::class.java)
        route("app/SwitchClassActivity", SwitchClassActivity::class.java)
        route("app/DefaultPageActivity", DefaultPageActivity::class.java)
        route("app/MainActivity", builtOrNot("com.torsavo.cloudlearning.ui.main.MainActivity"))
        route("app/WebViewActivity", builtOrNot("com.torsavo.cloudlearning.ui.web.WebViewActivity"))
        route("app/PracticeActivity", PracticeActivity::class.java)
    }

    private fun route(hostAndPath: String, target: Class<*>) {
        routerBeanMap[hostAndPath] = RouterBean().apply { targetClass = target }
    }

    private fun builtOrNot(className: String): Class<*> =
        try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            NotBuiltYet::class.java
        }

    companion object {
        /** Loads this table unless the app's own table already serves the routes. */
        fun installIfMissing() {
            if (ModuleRouterImpl.find("app/LoginActivity") == null) {
                ModuleRouterImpl.register("startTest")
            }
        }

        /** The activity class that [hostAndPath] opens. */
        fun targetOf(hostAndPath: String): String? = ModuleRouterImpl.find(hostAndPath)?.targetClass?.name
    }
}
