// The backend replacement's AI dance practice area: the lessons' practice items with their reference poses (what the
// practice screen scores a pupil against), and every practice recorded from the screen (duration, grade counts,
// accuracy, points, score). The practice page's counts, the lesson's time board (ranking) and the totals are computed
// from those records. SchoolServer.dispatch tries these endpoints for a signed-in session.
package com.torsavo.server

import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import java.time.LocalDate
import java.util.WeakHashMap
import kotlin.math.cos
import kotlin.math.sin

/** One reference pose of an action: the 33 landmarks (x, y, z, visibility, presence) at a time of the item's video. */
class ReferencePose(val time: Int, val landmarks: List<FloatArray>)

class PracticeAction(val id: String, val name: String, val startTime: Int, val endTime: Int, val poses: List<ReferencePose>)

/** type 0 warm-up, 1 basic skills, 2 dance section. */
class PracticeItem(val name: String, val type: Int, val resourceUrl: String, val duration: Long, val actions: List<PracticeAction>?)

class PracticeLesson(
    val scheduleId: String, val homeworkMainId: String, val classHour: String, val classId: String,
    val courseName: String, val lectureNumber: Int, val items: List<PracticeItem>
)

class PracticeRecord(
    val studentId: String, val homeworkMainId: String, val classHour: String, val day: LocalDate,
    val duration: Long, val perfect: Int, val great: Int, val nice: Int, val good: Int,
    val accuracy: String, val integral: Int, val score: Int
)

class PracticeState {
    val lessons = mutableMapOf<String, PracticeLesson>()
    val records = mutableListOf<PracticeRecord>()
}

private val practiceStates = WeakHashMap<SchoolServer, PracticeState>()

val SchoolServer.practice: PracticeState
    get() = synchronized(practiceStates) { practiceStates.getOrPut(this) { PracticeState().also { seedPractice(it) } } }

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

/** Seed: one lesson of S1001's class C101 with a warm-up, a basic-skills item of two actions and a dance item. */
private fun seedPractice(state: PracticeState) {
    fun action(id: String, name: String, start: Int, angles: List<Double>) = PracticeAction(
        id, name, start, start + 1000 * angles.size,
        angles.mapIndexed { i, angle -> ReferencePose(start + 1000 * i, standingPose(angle)) }
    )
    state.lessons["SCH101-3"] = PracticeLesson(
        "SCH101-3", "HW101-3", "3", "C101", "中国舞三级", 3, listOf(
            PracticeItem("热身", 0, "practice/warmup.mp4", 30_000, null),
            PracticeItem("基本功：手位", 1, "practice/basic.mp4", 40_000, listOf(
                action("A1", "一位手", 0, listOf(0.3, 0.6)),
                action("A2", "二位手", 10_000, listOf(1.2, 1.5))
            )),
            PracticeItem("舞段", 2, "practice/dance.mp4", 50_000, listOf(action("A3", "舞段亮相", 0, listOf(2.4))))
        )
    )
}

/** The lesson's practice detail as homework/practicesDetail hands it to the app (reference poses included). */
fun SchoolServer.practiceDetailOf(scheduleId: String, studentId: String): Map<String, Any?>? {
    val lesson = practice.lessons[scheduleId] ?: return null
    val mine = practice.records.filter { it.homeworkMainId == lesson.homeworkMainId && it.studentId == studentId }
    return mapOf(
        "scheduleId" to lesson.scheduleId, "homeworkMainId" to lesson.homeworkMainId, "classHour" to lesson.classHour,
        "courseName" to lesson.courseName, "lectureNumber" to lesson.lectureNumber, "count" to mine.size,
        "duration" to mine.sumOf { it.duration }, "practicesTimeBoardVos" to timeBoard(lesson),
        "practicesItemVos" to lesson.items.map { item ->
            mapOf(
                "name" to item.name, "type" to item.type, "resourceUrl" to item.resourceUrl, "duration" to item.duration,
                "actions" to item.actions?.map { a ->
                    mapOf(
                        "id" to a.id, "name" to a.name, "startTime" to a.startTime, "endTime" to a.endTime, "state" to 0,
                        "landmarks" to a.poses.map { p ->
                            mapOf("time" to p.time, "landmark" to p.landmarks.map {
                                mapOf("x" to it[0], "y" to it[1], "z" to it[2], "visibility" to it[3], "presence" to it[4])
                            })
                        }
                    )
                }
            )
        }
    )
}

/** Students of the lesson's records, most practice time first (seconds summed). */
private fun SchoolServer.timeBoard(lesson: PracticeLesson): List<Map<String, Any?>> =
    practice.records.filter { it.homeworkMainId == lesson.homeworkMainId }
        .groupBy { it.studentId }
        .map { (studentId, records) ->
            val student = parents.values.flatMap { it.students }.firstOrNull { it.studentId == studentId }
            mapOf("studentId" to studentId, "name" to student?.name, "headUrl" to "", "duration" to records.sumOf { it.duration })
        }
        .sortedByDescending { it["duration"] as Long }

private val practiceGson = Gson()

private fun practiceOk(data: Any?) =
    MockResponse().setBody(practiceGson.toJson(mapOf("resp_code" to 0, "resp_msg" to "success", "data" to data)))

private fun practiceError(code: Int, msg: String) =
    MockResponse().setBody(practiceGson.toJson(mapOf("resp_code" to code, "resp_msg" to msg, "data" to null)))

private fun Any?.asLong(): Long = when (this) {
    is Number -> toLong()
    is String -> toDoubleOrNull()?.toLong() ?: 0L
    else -> 0L
}

/** The practice endpoints for a signed-in [session]; null when [path] is not one of them. */
fun SchoolServer.practiceEndpoints(path: String, body: Map<String, Any?>, session: SchoolServer.Session): MockResponse? {
    val student = parents[session.phone]?.students?.firstOrNull { it.studentId == session.studentId }
    val state = practice
    return when (path) {
        "homework/practicesDancePage" -> {
            student ?: return practiceError(4004, "请先选择学员")
            val today = state.records.filter { it.studentId == student.studentId && it.day == LocalDate.now() }
            practiceOk(mapOf(
                "countTodayPracticesNumber" to today.size,
                "countHomeWorkTodayPracticesNumber" to today.count { it.homeworkMainId == body["mainId"] },
                "integral" to student.integral
            ))
        }
        "homework/practicesTimeBoard" -> {
            val lesson = state.lessons[body["scheduleId"]] ?: return practiceError(4404, "课时不存在")
            practiceOk(timeBoard(lesson))
        }
        "homework/recordPractice" -> {
            student ?: return practiceError(4004, "请先选择学员")
            val homeworkMainId = body["homeworkMainId"]?.toString()
            if (state.lessons.values.none { it.homeworkMainId == homeworkMainId }) return practiceError(4404, "作业不存在")
            val record = PracticeRecord(
                student.studentId, homeworkMainId!!, body["classHour"]?.toString().orEmpty(), LocalDate.now(),
                body["duration"].asLong(), body["perfect"].asLong().toInt(), body["awesome"].asLong().toInt(),
                body["excellent"].asLong().toInt(), body["pretty"].asLong().toInt(), body["accuracy"]?.toString().orEmpty(),
                body["integral"].asLong().toInt(), body["score"].asLong().toInt()
            )
            state.records += record
            student.integral += record.integral
            practiceOk(true)
        }
        "index/totalPracticeStats" -> {
            student ?: return practiceError(4004, "请先选择学员")
            val mine = state.records.filter { it.studentId == student.studentId && it.homeworkMainId == body["homeworkId"] }
            practiceOk(mapOf("totalPracticeCount" to mine.size, "totalPracticeDuration" to mine.sumOf { it.duration }))
        }
        else -> null
    }
}
