// The backend replacement's AI dance practice area, on the lessons' state of LessonEndpoints: the reference poses of
// a lesson's practice items (what the practice screen scores a pupil against, handed to the app in the lesson's
// practice detail) and the practices recorded from the screen (duration, grade counts, accuracy, points, score) as
// the lesson's practices, so the practice page's counts, the lesson's time board (ranking) and the totals follow
// from them. SchoolServer.dispatch tries these endpoints for a signed-in session.
package com.torsavo.server

import okhttp3.mockwebserver.MockResponse
import java.time.LocalDate
import kotlin.math.cos
import kotlin.math.sin

/** One reference pose of an action: the 33 landmarks (x, y, z, visibility, presence) at a time of the item's video. */
class ReferencePose(val time: Int, val landmarks: List<FloatArray>)

class PracticeAction(val id: String, val name: String, val startTime: Int, val endTime: Int, val poses: List<ReferencePose>)

/** What the practice screen scored in a recorded practice. */
class PracticeResult(
    val perfect: Int, val great: Int, val nice: Int, val good: Int, val accuracy: String, val integral: Int, val score: Int
)

/**
 * A standing pupil (33 MediaPipe landmarks, normalized) whose arms are raised by [armAngle] radians from hanging
 * down; the reference poses of the seeded actions differ by that angle.
 */
fun standingPose(armAngle: Double): List<FloatArray> {
    val points = Array(33) { floatArrayOf(0.5f, 0.5f, 0f, 0.99f, 0.99f) }
    fun set(i: Int, x: Double, y: Double) {
        points[i] = floatArrayOf(x.toFloat(), y.toFloat(), 0f, 0.99f, 0.99f)
    }
    set(0, 0.50, 0.16)
    for (i in 1..6) set(i, 0.50 + (if (i <= 3) -0.01 else 0.01) * (i % 3 + 1), 0.14)
    set(7, 0.46, 0.15); set(8, 0.54, 0.15); set(9, 0.48, 0.19); set(10, 0.52, 0.19)
    set(11, 0.42, 0.28); set(12, 0.58, 0.28)
    // Elbows and wrists swing about the shoulders: angle 0 hangs down, PI/2 points sideways.
    val s = sin(armAngle); val c = cos(armAngle)
    set(13, 0.42 - 0.10 * s, 0.28 + 0.10 * c); set(14, 0.58 + 0.10 * s, 0.28 + 0.10 * c)
    set(15, 0.42 - 0.20 * s, 0.28 + 0.20 * c); set(16, 0.58 + 0.20 * s, 0.28 + 0.20 * c)
    for ((i, side) in listOf(17 to -1, 19 to -1, 21 to -1, 18 to 1, 20 to 1, 22 to 1)) {
        set(i, 0.50 + side * (0.08 + 0.22 * s), 0.28 + 0.22 * c)
    }
    set(23, 0.45, 0.55); set(24, 0.55, 0.55); set(25, 0.45, 0.72); set(26, 0.55, 0.72)
    set(27, 0.45, 0.88); set(28, 0.55, 0.88); set(29, 0.44, 0.90); set(30, 0.56, 0.90)
    set(31, 0.46, 0.92); set(32, 0.54, 0.92)
    return points.toList()
}

/**
 * Seed: the AI practice of [lesson] (one of S1001's class C101): a warm-up, a basic-skills item of two actions and
 * a dance item, in place of its plain items.
 */
internal fun seedAiPractice(lesson: LessonState.Lesson) {
    fun action(id: String, name: String, start: Int, angles: List<Double>) = PracticeAction(
        id, name, start, start + 1000 * angles.size,
        angles.mapIndexed { i, angle -> ReferencePose(start + 1000 * i, standingPose(angle)) }
    )
    val id = lesson.scheduleId
    val n = lesson.lectureNumber
    lesson.items.clear()
    lesson.items += LessonState.PracticeItem("第${n}课 热身", "cover/$id-1.jpg", "video/$id-1.mp4", 30_000, 0)
    lesson.items += LessonState.PracticeItem("第${n}课 基本功：手位", "cover/$id-2.jpg", "video/$id-2.mp4", 40_000, 1, listOf(
        action("A1", "一位手", 0, listOf(0.3, 0.6)),
        action("A2", "二位手", 10_000, listOf(1.2, 1.5))
    ))
    lesson.items += LessonState.PracticeItem("第${n}课 舞段", "cover/$id-3.jpg", "video/$id-3.mp4", 50_000, 2,
        listOf(action("A3", "舞段亮相", 0, listOf(2.4))))
}

/** An action as homework/practicesDetail hands it to the app, reference poses included. */
internal fun actionOf(a: PracticeAction) = mapOf(
    "id" to a.id, "name" to a.name, "startTime" to a.startTime, "endTime" to a.endTime, "state" to 0,
    "landmarks" to a.poses.map { p ->
        mapOf("time" to p.time, "landmark" to p.landmarks.map {
            mapOf("x" to it[0], "y" to it[1], "z" to it[2], "visibility" to it[3], "presence" to it[4])
        })
    }
)

private fun Any?.asLong(): Long = when (this) {
    is Number -> toLong()
    is String -> toDoubleOrNull()?.toLong() ?: 0L
    else -> 0L
}

/** The practice endpoints for a signed-in [session]; null when [path] is not one of them. */
fun SchoolServer.practiceEndpoints(path: String, body: Map<String, Any?>, session: SchoolServer.Session): MockResponse? {
    val student = parents[session.phone]?.students?.firstOrNull { it.studentId == session.studentId }
    val state = lessons
    synchronized(state) {
        return when (path) {
            "homework/practicesDancePage" -> {
                student ?: return error(4004, "请先选择学员")
                val today = state.practices.filter { it.studentId == student.studentId && it.time.toLocalDate() == LocalDate.now() }
                ok(mapOf(
                    "countTodayPracticesNumber" to today.size,
                    "countHomeWorkTodayPracticesNumber" to today.count { state.lesson(it.scheduleId)?.homeworkMainId == body["mainId"] },
                    "integral" to student.integral
                ))
            }
            "homework/recordPractice" -> {
                student ?: return error(4004, "请先选择学员")
                val lesson = state.lessons.firstOrNull {
                    it.homeworkMainId == body["homeworkMainId"]?.toString() && it.classHour == body["classHour"]?.toString()
                } ?: return error(4404, "作业不存在")
                val result = PracticeResult(
                    body["perfect"].asLong().toInt(), body["awesome"].asLong().toInt(), body["excellent"].asLong().toInt(),
                    body["pretty"].asLong().toInt(), body["accuracy"]?.toString().orEmpty(), body["integral"].asLong().toInt(),
                    body["score"].asLong().toInt()
                )
                state.practise(student.studentId, lesson.scheduleId, body["duration"].asLong().toInt(), result = result)
                student.addPoints("完成练习", result.integral)
                ok(true)
            }
            "index/totalPracticeStats" -> {
                student ?: return error(4004, "请先选择学员")
                val mine = state.practices.filter {
                    it.studentId == student.studentId && state.lesson(it.scheduleId)?.homeworkMainId == body["homeworkId"]
                }
                ok(mapOf("totalPracticeCount" to mine.size, "totalPracticeDuration" to mine.sumOf { it.seconds }))
            }
            else -> null
        }
    }
}
