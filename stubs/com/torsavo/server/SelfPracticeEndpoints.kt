// The backend replacement's self-practice area (part of SchoolServer, the stand-in for the school's server): each
// student's courses with their dance segments and basic-skill resources, served a page at a time, their practice
// videos (under store/), and the practised durations that the app saves, kept as practices of the lessons' state
// (LessonEndpoints) with the resource's id for the lesson's.
package com.torsavo.server

import okhttp3.mockwebserver.MockResponse
import java.util.WeakHashMap

/** A resource and its two practice videos (following the beat or the music), each [seconds] long. */
class SelfPracticeResource(
    val id: String, val knowledgeId: String, val name: String, val updateTime: String, val seconds: Int = 6
) {
    val practiceBeatVideoPath = "selfpractice/$id/beat.mp4"
    val practiceMusicVideoPath = "selfpractice/$id/music.mp4"
}

class SelfPracticeCourse(
    val courseId: String, val courseName: String,
    val dances: MutableList<SelfPracticeResource>, val basics: MutableList<SelfPracticeResource>
)

class SelfPracticeState {
    /** Each student's self-practice courses, the first being the one shown when none is asked for. */
    val courses = mutableMapOf<String, MutableList<SelfPracticeCourse>>()

    init {
        courses["S1001"] = mutableListOf(
            course("K301", "中国舞三级", dances = 3, basics = 25),
            course("K302", "芭蕾启蒙", dances = 1, basics = 4)
        )
        courses["S1002"] = mutableListOf(course("K201", "街舞入门", dances = 0, basics = 0))
        courses["S2001"] = mutableListOf(course("K401", "拉丁舞二级", dances = 2, basics = 6))
    }

    private fun course(courseId: String, name: String, dances: Int, basics: Int) = SelfPracticeCourse(
        courseId, name,
        MutableList(dances) { SelfPracticeResource("$courseId-D${it + 1}", "$courseId-KD${it + 1}", "$name 舞段${it + 1}", day(it)) },
        MutableList(basics) { SelfPracticeResource("$courseId-B${it + 1}", "$courseId-KB${it + 1}", "$name 基本功${it + 1}", day(it)) }
    )

    /** Newest first: the first resource was updated last. */
    private fun day(index: Int) = String.format("2026-11-%02d", 28 - index)
}

private val states = WeakHashMap<SchoolServer, SelfPracticeState>()

val SchoolServer.selfPractice: SelfPracticeState
    get() = synchronized(states) { states.getOrPut(this) { SelfPracticeState() } }

/** The self-practice endpoints, or null when [path] is not one of them. */
fun SchoolServer.selfPracticeEndpoints(path: String, session: SchoolServer.Session, body: Map<String, Any?>): MockResponse? {
    return when (path) {
        "selfPractice/selfPracticeList" -> selfPracticeList(session, body)
        "selfPractice/saveStartPractice" -> saveStartPractice(session, body)
        else -> null
    }
}

/**
 * A resource's practice video, as the app's player loads it (no token): the replacement holds no footage, so
 * the video is a tone of [SelfPracticeResource.seconds] in a WAV file ([LessonState.clipResponse]). Null for
 * other paths.
 */
fun SchoolServer.selfPracticeVideo(path: String): MockResponse? {
    if (!path.startsWith("store/selfpractice/")) return null
    val resource = selfPractice.courses.values.flatten().flatMap { it.dances + it.basics }
        .firstOrNull { "store/${it.practiceBeatVideoPath}" == path || "store/${it.practiceMusicVideoPath}" == path }
        ?: return MockResponse().setResponseCode(404)
    return LessonState.clipResponse(resource.seconds)
}

/**
 * Type 2: the course's newest dance segment and a page of its basic skills; type 1: a page of all its dance
 * segments. An empty or unknown courseId gives the student's first course.
 */
private fun SchoolServer.selfPracticeList(session: SchoolServer.Session, body: Map<String, Any?>): MockResponse {
    val studentId = session.studentId ?: return error(4004, "请先选择学员")
    val courses = selfPractice.courses[studentId].orEmpty()
    val course = courses.firstOrNull { it.courseId == body["courseId"]?.toString() } ?: courses.firstOrNull()
    val type = number(body["type"], 2)
    val pageNumber = number(body["pageNumber"], 1).coerceAtLeast(1)
    val pageSize = number(body["pageSize"], 20).coerceAtLeast(1)
    val all = when {
        course == null -> emptyList()
        type == 1 -> course.dances
        else -> course.basics
    }
    val totalPage = (all.size + pageSize - 1) / pageSize
    val page = all.drop((pageNumber - 1) * pageSize).take(pageSize)
    return ok(mapOf(
        "courseId" to course?.courseId.orEmpty(),
        "dance" to if (type == 1) null else course?.dances?.firstOrNull()?.let { resourceItem(it) },
        "records" to page.map { resourceItem(it) },
        "courseList" to courses.map { mapOf("courseId" to it.courseId, "courseName" to it.courseName) },
        "pageNumber" to pageNumber, "pageSize" to pageSize, "totalPage" to totalPage, "totalSize" to all.size
    ))
}

/** Keeps the duration practised on one resource (ms, kept in seconds); answers with the student's total on it (ms). */
private fun SchoolServer.saveStartPractice(session: SchoolServer.Session, body: Map<String, Any?>): MockResponse {
    val studentId = session.studentId ?: return error(4004, "请先选择学员")
    val courseId = body["courseId"]?.toString().orEmpty()
    val id = body["id"]?.toString().orEmpty()
    val course = selfPractice.courses[studentId].orEmpty().firstOrNull { it.courseId == courseId }
        ?: return error(4006, "课程不存在")
    if ((course.dances + course.basics).none { it.id == id }) return error(4007, "练习资源不存在")
    val duration = (body["duration"] as? Number)?.toLong() ?: return error(4008, "练习时长无效")
    if (duration < 0) return error(4008, "练习时长无效")
    val state = lessons
    synchronized(state) {
        state.practise(studentId, id, (duration / 1000).toInt())
        val total = state.practices.filter { it.studentId == studentId && it.scheduleId == id }.sumOf { it.seconds }
        return ok(mapOf("id" to id, "totalDuration" to total * 1000L))
    }
}

private fun resourceItem(resource: SelfPracticeResource) = mapOf(
    "id" to resource.id, "knowledgeId" to resource.knowledgeId, "name" to resource.name,
    "practiceBeatVideoPath" to resource.practiceBeatVideoPath,
    "practiceMusicVideoPath" to resource.practiceMusicVideoPath, "updateTime" to resource.updateTime
)

private fun number(value: Any?, default: Int) = (value as? Number)?.toInt() ?: value?.toString()?.toIntOrNull() ?: default
