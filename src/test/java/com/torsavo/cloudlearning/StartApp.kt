/*
 * A manual run written as a test, and it asserts nothing. It follows at most six screen changes,
 * each time opening the activity the previous one started, waiting until some text shows and
 * printing the view tree. It drives the login and student screens when they come up. The run ends
 * early, stopping the server, once no screen starts another.
 */
package com.torsavo.cloudlearning

import android.app.Activity
import android.content.Intent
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

/**
 * Starts the app as a phone would (README): `mvn -q test -Dtest=StartApp [-Dphone=13800000001]`. The backend
 * replacement comes up on 127.0.0.1, the manifest's Application and launcher start, and each screen the app goes
 * to is printed. With a phone number the same run accepts the privacy terms, logs in with the code the replacement
 * sent, takes the first student, and prints the main screen's home list.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = SchoolServer()
        System.setProperty(EnvManager.BASE_URL_PROPERTY, server.start())
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage("com.torsavo.cloudlearning")
        // Asks the package manager which activity answers MAIN/LAUNCHER in this package, so the
        // run starts where a launcher would; !! fails at once if none does.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        // The copy names the resolved class explicitly because open builds the activity from the
        // component name.
        var activity = open(Intent(launcher).setClassName("com.torsavo.cloudlearning", target))
        val phone = System.getProperty("phone")
        // Six steps bound the walk, so a chain of screens that keeps starting others can't run
        // forever.
        repeat(6) {
            if (phone != null && activity.javaClass.simpleName == "LoginActivity") logIn(activity, phone, server)
            if (activity.javaClass.simpleName == "SwitchStudentActivity") tapFirst(activity)
            // Reading nextStartedActivity consumes it; when none comes within the wait, the server
            // is stopped and the test returns.
            val next = awaitOrNull { shadowOf(activity).nextStartedActivity } ?: return finish(server)
            activity = open(next)
        }
        // Reached after six screens; the server is stopped the same way.
        finish(server)
    }

    private fun finish(server: SchoolServer) = server.stop()

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // The result is ignored: a screen that never shows text is still printed once the wait
        // runs out.
        awaitOrNull { if (hasContent(activity.window.decorView)) true else null }
        // Extras print as key=value pairs, so each step's arguments show in the log.
        println("== ${activity.javaClass.simpleName} ${intent.extras?.keySet()?.joinToString { "$it=${intent.extras?.get(it)}" }.orEmpty()}")
        print(activity.window.decorView, "  ")
        return activity
    }

    private fun logIn(login: Activity, phone: String, server: SchoolServer) {
        SessionStore.setReadLegalAndPrivacy(true)
        val form = login.findViewById<View>(R.id.loginRootView)
        awaitOrNull { if (form.visibility == View.VISIBLE) true else null }
        login.findViewById<EditText>(R.id.etPhone).setText(phone)
        click(login.findViewById(R.id.getCodeTv))
        // The code comes from the server, which keeps the last one sent to each phone; if none
        // comes within the wait, the run stops with an error.
        val code = awaitOrNull { server.lastCode(phone) } ?: error("the replacement sent no code to $phone")
        println("-- code sent to $phone: $code")
        login.findViewById<EditText>(R.id.etCode).setText(code)
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        click(login.findViewById(R.id.loginSub))
    }

    private fun tapFirst(picker: Activity) {
        val list = picker.findViewById<RecyclerView>(R.id.rvStudent)
        // Waits for rows, then lays the window out, because a RecyclerView has no row views until
        // it is laid out; !! fails if row 0 still has none.
        awaitOrNull { if ((list.adapter?.itemCount ?: 0) > 0) true else null }
        layOut(picker)
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
    }

    /**
     * True once any shown TextView in the tree has non-blank text; used as the sign that a screen
     * has drawn its content.
     */
    private fun hasContent(view: View): Boolean =
        (view is TextView && view.isShown && view.text.isNotBlank()) ||
            (view is ViewGroup && (0 until view.childCount).any { hasContent(view.getChildAt(it)) })

    /** What a person sees: the shown texts, lists with their rows. */
    private fun print(view: View, indent: String) {
        // Hidden views are skipped together with their whole subtree.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("$indent${view.text}")
        if (view is ViewGroup) {
            // Rows print two spaces deeper under a header giving the adapter's count, not the rows
            // laid out: an adapter of 12 with 5 rows attached prints [list of 12] and 5 rows.
            val next = if (view is RecyclerView) "$indent  " else indent
            if (view is RecyclerView) println("${indent}[list of ${view.adapter?.itemCount ?: 0}]")
            for (i in 0 until view.childCount) print(view.getChildAt(i), next)
        }
    }

    /** [awaitNotNull], or null where nothing comes within its 5 s (the run ends there). */
    private fun <T> awaitOrNull(value: () -> T?): T? = runCatching { awaitNotNull(value = value) }.getOrNull()
}
