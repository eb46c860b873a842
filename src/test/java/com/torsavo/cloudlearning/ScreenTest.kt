package com.torsavo.cloudlearning

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torsavo.cloudlearning.app.ext.resetClick
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import com.google.mediapipe.components.FrameProcessor
import com.google.mediapipe.formats.proto.LandmarkProto
import com.tencent.mmkv.MMKV
import com.torsavo.server.SchoolServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.EnvManager
import unnamed.SessionStore
import java.time.Duration

/**
 * What the screen tests share: the backend replacement up with a parent signed in, waits on the main looper
 * (requests run on OkHttp's threads), debounced taps, the shown toast.
 */
fun SchoolServer.startSignedIn(phone: String = "13800000001", studentId: String? = "S1001", classId: String? = "C101") {
    System.setProperty(EnvManager.BASE_URL_PROPERTY, start())
    appTokens["app-token"] = Long.MAX_VALUE
    sessions["user-token"] = SchoolServer.Session(phone, studentId, classId)
    SessionStore.setAppToken("app-token")
    SessionStore.setAppTokenExpireTime(Long.MAX_VALUE)
    SessionStore.setToken("user-token")
    SessionStore.setLogin(true)
    val parent = parents.getValue(phone)
    val student = parent.students.firstOrNull { it.studentId == studentId }
    SessionStore.setUserInfo(UserInfo().apply {
        this.studentId = studentId.orEmpty(); name = student?.name.orEmpty(); mobile = phone
        this.classId = classId.orEmpty()
        className = student?.classes?.firstOrNull { it.classId == classId }?.className.orEmpty()
    })
    resetClick()
}

fun SchoolServer.stop() {
    shutdown()
    System.clearProperty(EnvManager.BASE_URL_PROPERTY)
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [value] is not null, at most [seconds] (15 s: a loaded machine answers slowly). */
fun <T> awaitNotNull(what: String = "condition", seconds: Int = 15, value: () -> T?): T {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < deadline) {
        idleMain()
        value()?.let { return it }
        Thread.sleep(10)
    }
    return value() ?: throw AssertionError("$what: not met within $seconds s")
}

fun await(what: String = "condition", seconds: Int = 15, until: () -> Boolean) {
    awaitNotNull(what, seconds) { if (until()) true else null }
}

/**
 * A tap that the app's debounces let through: the shared one is reset, and the layouts' click binding, which
 * lets no tap through in the first half second of the clock, sees the clock past it.
 */
fun click(view: View) {
    resetClick()
    val uptime = SystemClock.uptimeMillis()
    if (uptime <= 500) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(501 - uptime))
    view.performClick()
    idleMain()
}

/** Measures and lays out the window as a 1080 x 1920 screen would. */
fun layOut(activity: Activity) {
    val root = activity.window.decorView
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 1920)
    idleMain()
}

/** The text of the page (empty or error) that the app shows in place of [list], once [list] is hidden. */
fun pageTextInPlaceOf(list: View): String {
    val page = list.parent as ViewGroup
    val shown = (0 until page.childCount).map { page.getChildAt(it) }.single { it.visibility == View.VISIBLE }
    return shown.findViewById<TextView>(R.id.tv_content).text.toString()
}

/** The text of the last toast (the app's toasts carry their own view). */
fun lastToast(): String? {
    idleMain()
    val toast = ShadowToast.getLatestToast() ?: return null
    @Suppress("DEPRECATION")
    return toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
}

/** The camera allowed, and the MediaPipe stand-in handing the screen the poses of [source] (null: none). */
fun cameraSees(source: FrameProcessor.LandmarkSource?) {
    val app = RuntimeEnvironment.getApplication()
    MMKV.initialize(app)
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    FrameProcessor.setLandmarkSource(source)
}

/** A pose: its points as (x, y, z, visibility, presence). */
fun landmarks(points: List<FloatArray>): LandmarkProto.NormalizedLandmarkList =
    LandmarkProto.NormalizedLandmarkList.newBuilder().apply {
        points.forEach {
            addLandmark(
                LandmarkProto.NormalizedLandmark.newBuilder().setX(it[0]).setY(it[1]).setZ(it[2])
                    .setVisibility(it[3]).setPresence(it[4]).build()
            )
        }
    }.build()

/** The screens a test opened: destroyed after it, as the app would, so none is left subscribed for the next test. */
class OpenedScreens {
    private val controllers = mutableListOf<ActivityController<*>>()

    fun <T : Activity> open(controller: ActivityController<T>): T = controller.also { controllers += it }.setup().get()

    fun destroyAll() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        idleMain()
    }
}
