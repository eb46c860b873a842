// The backend replacement's lessons as the course screens see them (academic/*): each student's schedule is the
// lessons of LessonEndpoints' state that list her in their attendance, with their status, time, place, teacher and
// course contents. The lesson detail, the leave operations (1 asks for leave, 2 updates the status, 3 revokes the
// leave) and the lesson counts are computed from them, so an operation changes what the counts then report.
package com.torsavo.server

import okhttp3.mockwebserver.MockResponse

fun SchoolServer.courseEndpoints(path: String, session: SchoolServer.Session, body: Map<String, Any?>): MockResponse? {
    if (path !in setOf("academic/getCourseDetails", "academic/remainLessons", "academic/operation")) return null
    val student = sessionStudent(session) ?: return error(4004, "请先选择学员")
    val state = lessons
    synchronized(state) {
        val schedule = state.lessons.filter { student.studentId in it.attendance }
        return when (path) {
            "academic/getCourseDetails" -> {
                val lesson = schedule.firstOrNull { it.scheduleId == body["scheduleId"]?.toString() && it.classId == body["classId"]?.toString() }
                    ?: return error(4201, "课程不存在")
                ok(mapOf("courseLinks" to lesson.links))
            }
            "academic/remainLessons" -> remainLessons(student, session, schedule)
            else -> operate(student.studentId, schedule, body)
        }
    }
}

/** Done = finished or made up; remaining = the rest. Totals over all the student's lessons, class figures over the chosen class. */
private fun SchoolServer.remainLessons(student: SchoolServer.Student, session: SchoolServer.Session, lessons: List<LessonState.Lesson>): MockResponse {
    val schoolClass = student.classes.firstOrNull { it.classId == session.classId } ?: student.classes.firstOrNull()
    fun status(lesson: LessonState.Lesson) = lesson.attendance.getValue(student.studentId)
    val done = lessons.count { status(it) == 2 || status(it) == 6 }
    val classLessons = lessons.filter { it.classId == schoolClass?.classId }
    val classDone = classLessons.count { status(it) == 2 || status(it) == 6 }
    return ok(
        mapOf(
            "totalLessons" to lessons.size, "boughtLessons" to lessons.count { student.studentId !in it.given },
            "givenLessons" to lessons.count { student.studentId in it.given }, "doneLessons" to done,
            "remainingLessons" to lessons.size - done, "normalLessons" to lessons.count { status(it) == 2 },
            "leaveLessons" to lessons.count { status(it) == 3 || status(it) == 4 },
            "makeUpLessons" to lessons.count { status(it) == 6 }, "className" to schoolClass?.className.orEmpty(),
            "classTotalLessons" to classLessons.size, "classDoneLessons" to classDone,
            "classRemainingLessons" to classLessons.size - classDone
        )
    )
}

/**
 * On the student's lesson that the sent schedule names: 1 asks for leave (a lesson not started goes on leave),
 * 2 takes the sent status, 3 revokes the leave (the lesson goes on as usual). The answer is the status now.
 */
private fun SchoolServer.operate(studentId: String, lessons: List<LessonState.Lesson>, body: Map<String, Any?>): MockResponse {
    val sent = body["studentSchedule"] as? Map<*, *> ?: return error(4203, "缺少排课")
    val lesson = lessons.firstOrNull { it.scheduleId == sent["id"]?.toString() } ?: return error(4201, "课程不存在")
    val status = lesson.attendance.getValue(studentId)
    lesson.attendance[studentId] = when ((body["type"] as? Number)?.toInt()) {
        1 -> if (status == 0) 4 else return error(4202, "该课程不能请假")
        2 -> (sent["status"] as? Number)?.toInt() ?: return error(4203, "缺少状态")
        3 -> if (status == 4) 0 else return error(4204, "该课程没有请假")
        else -> return error(4203, "操作类型错误")
    }
    return ok(mapOf("status" to lesson.attendance[studentId]))
}
