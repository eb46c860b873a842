// The home screen's part of the backend replacement (see SchoolServer): the homework map of each class's lessons by
// course with the student's practices and clock-ins and its current lesson, the badge of the teachers' unread
// comments (both from the lessons' state of LessonEndpoints), the students' tracking properties, the New-Year
// activity, the push aliases, the app's releases with their installers (served under store/apk/) and the versions
// that the parents' apps report.
package com.torsavo.server

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.URLDecoder
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap

class HomeState {

    class Release(val versionCode: Int, val versionName: String, val describe: String, val forced: Boolean, val apk: ByteArray) {
        val fileName get() = "cloudLearning-$versionName.apk"
    }

    class Alias(val alias: String, val customerId: String, val registrationId: String)

    /** Published releases: the one that the parents have installed (the manifest's 1, 1.0.0) until another is published. */
    val releases = mutableListOf(Release(1, "1.0.0", "", forced = false, apk = ByteArray(16)))
    /** Push aliases by parent phone. */
    val aliases = mutableMapOf<String, Alias>()
    /** Installed version codes reported, by parent phone. */
    val reportedVersions = mutableMapOf<String, Int>()
    var newYearEventSwitch = false
}

private val homeStates = WeakHashMap<SchoolServer, HomeState>()

/** This server's home state. */
val SchoolServer.home: HomeState
    get() = synchronized(homeStates) { homeStates.getOrPut(this) { HomeState() } }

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
        return error(4001, "应用令牌无效")
    }
    val session = sessions[request.getHeader("token")] ?: return error(4010, "登录已过期，请重新登录")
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
            val latest = home.releases.maxByOrNull { it.versionCode } ?: return error(4040, "暂无版本信息")
            ok(
                mapOf(
                    "versionUrl" to "apk/${latest.fileName}", "versionCode" to latest.versionCode,
                    "versionName" to latest.versionName, "appSize" to latest.apk.size, "describe" to latest.describe,
                    "status" to if (latest.forced) 2 else 1
                )
            )
        }
        "appVersion/versionUpdate" -> {
            val code = body["versionCode"]?.toString()?.toIntOrNull() ?: return error(4003, "版本号错误")
            home.reportedVersions[session.phone] = code
            ok(true)
        }
        "parents/saveAlias" -> {
            val customerId = body["customerId"]?.toString().orEmpty()
            val alias = body["alias"]?.toString().orEmpty()
            if (alias.isEmpty() || alias != customerId.replace("-", "")) return error(4006, "别名与用户不符")
            home.aliases[session.phone] = HomeState.Alias(alias, customerId, body["registrationId"]?.toString().orEmpty())
            ok(true)
        }
        else -> {
            student ?: return error(4004, "请先选择学员")
            when (path) {
                "index/practiceList" -> ok(practiceList(student, session.classId))
                "index/homepageBadge" -> ok(mapOf("unreadMessagesCount" to
                    lessons.unread(student.studentId) { it.classId == body["classId"]?.toString() }.size))
                else -> {
                    if (body["studentId"]?.toString() != student.studentId) return error(4004, "学员不存在")
                    val schoolClass = student.classes.firstOrNull { it.classId == session.classId }
                    ok(
                        mapOf(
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
    val state = lessons
    val classLessons = state.lessons.filter { it.classId == schoolClass.classId }.sortedBy { it.date }
    val assigned = classLessons.filter { it.assigned }
    val cursor = assigned.firstOrNull { state.clockInsOf(student.studentId, it.scheduleId).isEmpty() } ?: assigned.lastOrNull()
    return classLessons.groupBy { it.courseId }.values.map { course ->
        mapOf(
            "courseId" to course[0].courseId, "courseName" to course[0].courseName,
            "practiceClassCode" to schoolClass.classId, "practiceClassName" to schoolClass.className,
            "practiceClassDanceType" to schoolClass.dance, "practiceClassLevel" to schoolClass.classLevel,
            "practiceListVos" to course.map { lesson ->
                val practices = state.practices.count { it.studentId == student.studentId && it.scheduleId == lesson.scheduleId }
                mapOf(
                    "scheduleId" to lesson.scheduleId, "classHour" to lesson.classHour,
                    "classHourId" to "${lesson.courseId}-${lesson.lectureNumber}", "lectureNumber" to lesson.lectureNumber,
                    "courseId" to lesson.courseId, "courseName" to lesson.courseName,
                    "date" to lesson.date.format(DateTimeFormatter.ISO_LOCAL_DATE),
                    "lockStatus" to if (lesson.assigned) 0 else 1,
                    "practiceNumber" to practices, "practiceStatus" to if (practices > 0) 1 else 0,
                    "clockInStatus" to if (state.clockInsOf(student.studentId, lesson.scheduleId).isEmpty()) 0 else 1,
                    "hasNewMessage" to if (state.unread(student.studentId) { it === lesson }.isEmpty()) 0 else 1,
                    "isCursorPosition" to (lesson === cursor)
                )
            }
        )
    }
}
