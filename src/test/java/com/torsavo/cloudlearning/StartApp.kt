package com.torsavo.cloudlearning

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.server.SchoolServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EnvManager
import unnamed.SessionStore
import java.time.Duration

/**
 * Starts the app as a phone would (README): `mvn -q test -Dtest=StartApp [-Dphone=13800000001]`. The backend
 * replacement comes up on 127.0.0.1, the manifest's Application and launcher start, and each screen the app goes
 * to is printed. With a phone number the same run accepts the privacy terms, logs in with the code the replacement
 * sent, takes the first student, and prints the main screen's home list.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    private val main = shadowOf(Looper.getMainLooper())

    @Test
    fun start() {
        val server = SchoolServer()
        System.setProperty(EnvManager.BASE_URL_PROPERTY, server.start())
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.torsavo.cloudlearning")
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        var activity = open(Intent(launcher).setClassName("com.torsavo.cloudlearning", target))
        val phone = System.getProperty("phone")
        repeat(6) {
            if (phone != null && activity.javaClass.simpleName == "LoginActivity") logIn(activity, phone, server)
            if (activity.javaClass.simpleName == "SwitchStudentActivity") tapFirst(activity)
            val next = await { shadowOf(activity).nextStartedActivity } ?: return finish(server)
            activity = open(next)
        }
        finish(server)
    }

    private fun finish(server: SchoolServer) {
        server.shutdown()
        System.clearProperty(EnvManager.BASE_URL_PROPERTY)
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        await { if (hasContent(activity.window.decorView)) true else null }
        println("== ${activity.javaClass.simpleName} ${intent.extras?.keySet()?.joinToString { "$it=${intent.extras?.get(it)}" }.orEmpty()}")
        print(activity.window.decorView, "  ")
        return activity
    }

    private fun logIn(login: Activity, phone: String, server: SchoolServer) {
        SessionStore.setReadLegalAndPrivacy(true)
        val form = login.findViewById<View>(R.id.loginRootView)
        await { if (form.visibility == View.VISIBLE) true else null }
        login.findViewById<EditText>(R.id.etPhone).setText(phone)
        click(login.findViewById(R.id.getCodeTv))
        val code = await { server.lastCode(phone) } ?: error("the replacement sent no code to $phone")
        println("-- code sent to $phone: $code")
        login.findViewById<EditText>(R.id.etCode).setText(code)
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(login.findViewById(R.id.loginSub))
    }

    private fun tapFirst(picker: Activity) {
        val list = picker.findViewById<RecyclerView>(R.id.rvStudent)
        await { if ((list.adapter?.itemCount ?: 0) > 0) true else null }
        picker.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        main.idle()
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
    }

    private fun click(view: View) {
        main.idleFor(Duration.ofMillis(600))
        view.performClick()
        main.idle()
    }

    private fun hasContent(view: View): Boolean =
        (view is TextView && view.isShown && view.text.isNotBlank()) ||
            (view is ViewGroup && (0 until view.childCount).any { hasContent(view.getChildAt(it)) })

    /** What a person sees: the shown texts, lists with their rows. */
    private fun print(view: View, indent: String) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        if (view is ViewGroup) {
            val next = if (view is RecyclerView) "$indent  " else indent
            if (view is RecyclerView) println("${indent}[list of ${view.adapter?.itemCount ?: 0}]")
            for (i in 0 until view.childCount) print(view.getChildAt(i), next)
        }
    }

    /** Idles the main looper until [value] is not null (requests run on OkHttp's threads), at most 5 s. */
    private fun <T> await(value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            main.idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }
}
