// The home screen's part of the backend replacement (see SchoolServer): each class's lessons by course with each
// student's practices and clock-ins (the homework map and its current lesson), the teachers' messages and which are
// unread, the students' tracking properties, the New-Year activity, the push aliases, the app's releases with their
// installers (served under store/apk/) and the versions that the parents' apps report.
package com.torsavo.server

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

class HomeState {

    class Lesson(
        val scheduleId: String, val classId: String, val courseId: String, val courseName: String,
        val lectureNumber: Int, val date: String, var assigned: Boolean = true
    ) {
        /** Practices done, by student. */
        val practices = mutableMapOf<String, Int>()
        /** Students who clocked in. */
        val clockedIn = mutableSetOf<String>()
        val classHour get() = "第${lectureNumber}课"
    }

    class Message(val studentId: String, val classId: String, val scheduleId: String, val text: String, var read: Boolean = false)

    class Release(val versionCode: Int, val versionName: String, val describe: String, val forced: Boolean, val apk: ByteArray) {
        val fileName get() = "cloudLearning-$versionName.apk"
    }

    class Alias(val alias: String, val customerId: String, val registrationId: String)

    val lessons = mutableListOf<Lesson>()
    val messages = mutableListOf<Message>()
    /** Published releases; none until one is published. */
    val releases = mutableListOf<Release>()
    /** Push aliases by parent phone. */
    val aliases = mutableMapOf<String, Alias>()
    /** Installed version codes reported, by parent phone. */
    val reportedVersions = mutableMapOf<String, Int>()
    var newYearEventSwitch = false

    /** Seed: class C101 has three lessons of one course, the first clocked in by S1001, the third not assigned yet;
     * class C201 has one lesson; the teacher left S1001 two unread messages and a read one. */
    fun seed() {
        lessons += Lesson("SC1011", "C101", "K1", "中国舞三级", 1, "2024-09-07")
        lessons += Lesson("SC1012", "C101", "K1", "中国舞三级", 2, "2024-09-14")
        lessons += Lesson("SC1013", "C101", "K1", "中国舞三级", 3, "2024-09-21", assigned = false)
        lessons += Lesson("SC2011", "C201", "K2", "街舞入门", 1, "2024-09-08")
        lessons[0].practices["S1001"] = 2
        lessons[0].clockedIn += "S1001"
        messages += Message("S1001", "C101", "SC1011", "动作很标准，继续加油", read = true)
        messages += Message("S1001", "C101", "SC1011", "注意手臂的位置")
        messages += Message("S1001", "C101", "SC1012", "下节课前请复习第二课")
    }
}

private val homeStates = WeakHashMap<SchoolServer, HomeState>()

/** This server's home state. */
val SchoolServer.home: HomeState
    get() = synchronized(homeStates) { homeStates.getOrPut(this) { HomeState().apply { seed() } } }

private val homeGson = Gson()

/** Serves the home endpoints and the installers; null for any other path (its body left unread). */
fun SchoolServer.homeEndpoints(path: String, request: RecordedRequest): MockResponse? {
    if (path.startsWith("store/apk/")) {
        val release = home.releases.firstOrNull { "store/apk/${it.fileName}" == path } ?: return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody(Buffer().write(release.apk))
    }
    if (path !in setOf(
            "index/practiceList", "index/homepageBadge", "index/qtStatistics",
            "parents/saveAlias", "appVersion/latestVersion", "appVersion/versionUpdate"
        )
    ) return null
    if (appTokens[request.getHeader("AppToken")]?.let { it > System.currentTimeMillis() } != true) {
        return homeAnswer(4001, "应用令牌无效", null)
    }
    val session = sessions[request.getHeader("token")] ?: return homeAnswer(4010, "登录已过期，请重新登录", null)
    val parent = parents.getValue(session.phone)
    val student = parent.students.firstOrNull { it.studentId == session.studentId }
    val text = request.body.readUtf8()
    val body: Map<String, Any?> = if (text.trimStart().startsWith("{")) {
        homeGson.fromJson(text, object : TypeToken<Map<String, Any?>>() {}.type)
    } else {
        text.split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
    }
    return when (path) {
        "appVersion/latestVersion" -> {
            val latest = home.releases.maxByOrNull { it.versionCode } ?: return homeAnswer(4040, "暂无版本信息", null)
            homeAnswer(
                0, "success", mapOf(
                    "versionUrl" to "apk/${latest.fileName}", "versionCode" to latest.versionCode,
                    "versionName" to latest.versionName, "appSize" to latest.apk.size, "describe" to latest.describe,
                    "status" to if (latest.forced) 2 else 1
                )
            )
        }
        "appVersion/versionUpdate" -> {
            val code = body["versionCode"]?.toString()?.toIntOrNull() ?: return homeAnswer(4003, "版本号错误", null)
            home.reportedVersions[session.phone] = code
            homeAnswer(0, "success", true)
        }
        "parents/saveAlias" -> {
            val customerId = body["customerId"]?.toString().orEmpty()
            val alias = body["alias"]?.toString().orEmpty()
            if (alias.isEmpty() || alias != customerId.replace("-", "")) return homeAnswer(4006, "别名与用户不符", null)
            home.aliases[session.phone] = HomeState.Alias(alias, customerId, body["registrationId"]?.toString().orEmpty())
            homeAnswer(0, "success", true)
        }
        else -> {
            student ?: return homeAnswer(4004, "请先选择学员", null)
            when (path) {
                "index/practiceList" -> homeAnswer(0, "success", practiceList(student, session.classId))
                "index/homepageBadge" -> homeAnswer(0, "success", mapOf("unreadMessagesCount" to home.messages.count {
                    it.studentId == student.studentId && it.classId == body["classId"]?.toString() && !it.read
                }))
                else -> {
                    if (body["studentId"]?.toString() != student.studentId) return homeAnswer(4004, "学员不存在", null)
                    val schoolClass = student.classes.firstOrNull { it.classId == session.classId }
                    homeAnswer(
                        0, "success", mapOf(
                            "student_id" to student.studentId, "student_name" to student.name,
                            "student_birth_date" to student.birthday, "student_sex" to student.gender.toString(),
                            "mobile_phone" to parent.phone, "student_school" to school,
                            "student_currently_class_no" to schoolClass?.classId.orEmpty(),
                            "student_currently_class_name" to schoolClass?.className.orEmpty(),
                            "student_currently_class_level" to schoolClass?.classLevel.orEmpty(),
                            "student_currently_class_dance" to schoolClass?.dance.orEmpty()
                        )
                    )
                }
            }
        }
    }
}

/** The class's lessons by course, as the student has done them; the current lesson is the first assigned one not
 * clocked in yet (or the last assigned one when all are). */
private fun SchoolServer.practiceList(student: SchoolServer.Student, classId: String?): List<Map<String, Any?>> {
    val schoolClass = student.classes.firstOrNull { it.classId == classId } ?: return emptyList()
    val lessons = home.lessons.filter { it.classId == schoolClass.classId }
    val assigned = lessons.filter { it.assigned }
    val cursor = assigned.firstOrNull { student.studentId !in it.clockedIn } ?: assigned.lastOrNull()
    return lessons.groupBy { it.courseId }.values.map { course ->
        mapOf(
            "courseId" to course[0].courseId, "courseName" to course[0].courseName,
            "practiceClassCode" to schoolClass.classId, "practiceClassName" to schoolClass.className,
            "practiceClassDanceType" to schoolClass.dance, "practiceClassLevel" to schoolClass.classLevel,
            "practiceListVos" to course.map { lesson ->
                val practices = lesson.practices[student.studentId] ?: 0
                mapOf(
                    "scheduleId" to lesson.scheduleId, "classHour" to lesson.classHour,
                    "classHourId" to "${lesson.courseId}-${lesson.lectureNumber}", "lectureNumber" to lesson.lectureNumber,
                    "courseId" to lesson.courseId, "courseName" to lesson.courseName, "date" to lesson.date,
                    "lockStatus" to if (lesson.assigned) 0 else 1,
                    "practiceNumber" to practices, "practiceStatus" to if (practices > 0) 1 else 0,
                    "clockInStatus" to if (student.studentId in lesson.clockedIn) 1 else 0,
                    "hasNewMessage" to if (home.messages.any { it.studentId == student.studentId && it.scheduleId == lesson.scheduleId && !it.read }) 1 else 0,
                    "isCursorPosition" to (lesson === cursor)
                )
            }
        )
    }
}

private fun homeAnswer(code: Int, msg: String, data: Any?) =
    MockResponse().setBody(homeGson.toJson(mapOf("resp_code" to code, "resp_msg" to msg, "data" to data)))
