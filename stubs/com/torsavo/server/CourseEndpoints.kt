// The backend replacement's lessons (academic/*): each student's lessons by class, with their status, time,
// place, teacher and course contents. The lesson detail, the schedule operations (1 create, 2 update, 3 delete)
// and the lesson counts are computed from them, so an operation changes what the counts then report.
package com.torsavo.server

import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import java.util.UUID
import java.util.WeakHashMap

/** A course content of a lesson: a video or a file under the base URL. */
class CourseContentItem(val label: String, val filePath: String, val fileExt: String)

class CourseLinkItem(val linkName: String, val contents: List<CourseContentItem>)

/**
 * A lesson of a student, in the fields of the app's Schedule. Status: 0 not started, 1 in class, 2 finished,
 * 3 to be made up, 4 on leave, 5 absent, 6 made up. [given] lessons were given, not bought.
 */
class Lesson(
    var id: String = "", var classId: String = "", var status: Int = 0,
    var classDate: String? = "", var classWeek: String? = "", var classHour: String? = "", var classTime: String? = "",
    var beginDate: String? = "", var endDate: String? = "", var school: String? = "", var room: String? = "",
    var teacher: String? = "", var allowLeave: Int = 0, var allowPractice: Int = 0, var havePractice: Boolean = false
) {
    @Transient var given: Boolean = false
    @Transient var links: List<CourseLinkItem> = emptyList()
}

/** The lessons, by student id. */
class CourseState(val lessons: MutableMap<String, MutableList<Lesson>> = mutableMapOf())

private val courseStates = WeakHashMap<SchoolServer, CourseState>()

val SchoolServer.courses: CourseState
    @Synchronized get() = courseStates.getOrPut(this) { seedCourses(this) }

private val gson = Gson()

/** Seed: six lessons of the first seed student's first class, and three of her second class. */
private fun seedCourses(server: SchoolServer): CourseState {
    val state = CourseState()
    val student = server.parents["13800000001"]?.students?.firstOrNull() ?: return state
    val warmUp = CourseLinkItem("热身", listOf(CourseContentItem("热身律动", "course/C101/warmup.mp4", "mp4")))
    fun lesson(n: Int, classId: String, status: Int, date: String, room: String, teacher: String, given: Boolean = false) =
        Lesson(
            id = "$classId-L$n", classId = classId, status = status, classDate = date, classWeek = "周六",
            classHour = "第${n}课", classTime = "$date 10:00-11:00", beginDate = "10:00", endDate = "11:00",
            school = server.school, room = room, teacher = teacher, allowLeave = if (status == 0) 1 else 0,
            allowPractice = if (status == 2) 1 else 0, havePractice = status == 2
        ).apply {
            this.given = given
            links = if (status == 1 || status == 2) listOf(
                warmUp, CourseLinkItem("组合", listOf(CourseContentItem("第${n}课组合", "course/$classId/lesson$n.mp4", "mp4")))
            ) else emptyList()
        }
    state.lessons[student.studentId] = mutableListOf(
        lesson(1, "C101", 2, "2025-03-01", "一号教室", "王老师"),
        lesson(2, "C101", 2, "2025-03-08", "一号教室", "王老师"),
        lesson(3, "C101", 4, "2025-03-15", "一号教室", "王老师"),
        lesson(4, "C101", 6, "2025-03-22", "二号教室", "王老师"),
        lesson(5, "C101", 0, "2025-03-29", "一号教室", "王老师", given = true),
        lesson(6, "C101", 0, "2025-04-05", "一号教室", "王老师"),
        lesson(1, "C102", 2, "2025-03-02", "三号教室", "陈老师"),
        lesson(2, "C102", 0, "2025-03-09", "三号教室", "陈老师"),
        lesson(3, "C102", 0, "2025-03-16", "三号教室", "陈老师")
    )
    return state
}

fun SchoolServer.courseEndpoints(path: String, session: SchoolServer.Session, body: Map<String, Any?>): MockResponse? {
    if (path !in setOf("academic/getCourseDetails", "academic/remainLessons", "academic/operation")) return null
    val student = studentOf(session) ?: return error(4004, "请先选择学员")
    val lessons = courses.lessons.getOrPut(student.studentId) { mutableListOf() }
    return when (path) {
        "academic/getCourseDetails" -> {
            val lesson = lessons.firstOrNull { it.id == body["scheduleId"]?.toString() && it.classId == body["classId"]?.toString() }
                ?: return error(4201, "课程不存在")
            ok(mapOf("courseLinks" to lesson.links))
        }
        "academic/remainLessons" -> remainLessons(student, session, lessons)
        else -> operate(student, lessons, body)
    }
}

/** Done = finished or made up; remaining = the rest. Totals over all the student's lessons, class figures over the chosen class. */
private fun SchoolServer.remainLessons(student: SchoolServer.Student, session: SchoolServer.Session, lessons: List<Lesson>): MockResponse {
    val schoolClass = student.classes.firstOrNull { it.classId == session.classId } ?: student.classes.firstOrNull()
    val done = lessons.count { it.status == 2 || it.status == 6 }
    val classLessons = lessons.filter { it.classId == schoolClass?.classId }
    val classDone = classLessons.count { it.status == 2 || it.status == 6 }
    return ok(
        mapOf(
            "totalLessons" to lessons.size, "boughtLessons" to lessons.count { !it.given },
            "givenLessons" to lessons.count { it.given }, "doneLessons" to done, "remainingLessons" to lessons.size - done,
            "normalLessons" to lessons.count { it.status == 2 }, "leaveLessons" to lessons.count { it.status == 3 || it.status == 4 },
            "makeUpLessons" to lessons.count { it.status == 6 }, "className" to schoolClass?.className.orEmpty(),
            "classTotalLessons" to classLessons.size, "classDoneLessons" to classDone,
            "classRemainingLessons" to classLessons.size - classDone
        )
    )
}

/** 1 adds the lesson, 2 replaces the stored lesson's fields, 3 removes it; the answer is its status now (-1: gone). */
private fun SchoolServer.operate(student: SchoolServer.Student, lessons: MutableList<Lesson>, body: Map<String, Any?>): MockResponse {
    val sent = gson.fromJson(gson.toJson(body["studentSchedule"] ?: return error(4203, "缺少排课")), Lesson::class.java)
    val stored = lessons.firstOrNull { it.id == sent.id }
    return when ((body["type"] as? Number)?.toInt()) {
        1 -> {
            if (stored != null) return error(4202, "排课已存在")
            if (student.classes.none { it.classId == sent.classId }) return error(4005, "班级不存在")
            if (sent.id.isEmpty()) sent.id = "${sent.classId}-${UUID.randomUUID()}"
            lessons += sent
            ok(mapOf("status" to sent.status))
        }
        2 -> {
            stored ?: return error(4201, "课程不存在")
            stored.apply {
                status = sent.status; classDate = sent.classDate; classWeek = sent.classWeek; classHour = sent.classHour
                classTime = sent.classTime; beginDate = sent.beginDate; endDate = sent.endDate; school = sent.school
                room = sent.room; teacher = sent.teacher
            }
            ok(mapOf("status" to stored.status))
        }
        3 -> {
            stored ?: return error(4201, "课程不存在")
            lessons.remove(stored)
            ok(mapOf("status" to -1))
        }
        else -> error(4203, "操作类型错误")
    }
}
