package com.torsavo.cloudlearning.ui.practice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.torsavo.cloudlearning.app.ext.resetClick
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import com.torsavo.server.SchoolServer
import com.xiaojinzi.component.impl.ModuleRouterImpl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.EnvManager
import unnamed.SessionStore

/**
 * The backend replacement up with the parent 13800000001 signed in (student S1001 in class C101), the test
 * route table in place, and the waits the screens need.
 */
class LessonsFixture {
    val server = SchoolServer()

    fun start(studentId: String = "S1001", classId: String = "C101") {
        System.setProperty(EnvManager.BASE_URL_PROPERTY, server.start())
        server.appTokens["app-token"] = Long.MAX_VALUE
        server.sessions["session-token"] = SchoolServer.Session("13800000001", studentId, classId)
        SessionStore.setAppToken("app-token")
        SessionStore.setToken("session-token")
        val student = server.parents.getValue("13800000001").students.first { it.studentId == studentId }
        SessionStore.setUserInfo(UserInfo(studentId = studentId, name = student.name, classId = classId,
            className = student.classes.first { it.classId == classId }.className))
        ModuleRouterImpl.register("test")
    }

    fun stop() {
        ModuleRouterImpl.register("app")
        server.shutdown()
        System.clearProperty(EnvManager.BASE_URL_PROPERTY)
    }

    /** Idles the main looper until [until] holds or 5 s pass (requests run on OkHttp threads). */
    fun await(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts [type] as the router would: an Intent with the route's extras. */
    fun <A : Activity> launch(type: Class<A>, extras: Bundle = Bundle()): ActivityController<A> =
        Robolectric.buildActivity(type, Intent().putExtras(extras)).setup()

    /** A click the screen's debounce lets through. */
    fun click(view: android.view.View) {
        resetClick()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun dialog(activity: FragmentActivity, tag: String): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
}
