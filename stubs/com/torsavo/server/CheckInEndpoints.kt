// The backend replacement's check-ins (part of SchoolServer, on the lessons' state of LessonEndpoints): the clock-ins
// of each student, the videos and voice replies uploaded (kept as files under store/), the teacher's comments and
// their read marks, shares, the practice time board, and the stored files themselves (also under their path without
// store/, as downloads ask).
package com.torsavo.server

import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.time.LocalDateTime
import java.time.YearMonth
import java.util.UUID

/** The check-in endpoints; null when [path] is none of them. */
fun SchoolServer.checkInEndpoints(path: String, request: RecordedRequest): MockResponse? {
    val state = lessons
    state.files[path.removePrefix("store/")]?.let { return MockResponse().setBody(Buffer().write(it)) }
    if (path !in CHECK_IN_PATHS) return null
    if (appTokens[request.getHeader("AppToken")]?.let { it > System.currentTimeMillis() } != true) {
        return error(4001, "应用令牌无效")
    }
    val session = sessions[request.getHeader("token")] ?: return error(4010, "登录已过期，请重新登录")
    val studentId = session.studentId ?: return error(4004, "请先选择学员")
    val student = parents[session.phone]?.students?.firstOrNull { it.studentId == studentId }
    synchronized(state) {
    return when (path) {
        "homework/clockInDetail" -> {
            val body = jsonBody(request)
            val lesson = state.lesson(body["scheduleId"])?.takeIf { it.classHour == body["classHour"] }
                ?: return error(4006, "课程不存在")
            ok(detailOf(state, lesson, studentId))
        }
        "homework/clockIn" -> {
            val parts = multipart(request)
            val lesson = state.lessons.firstOrNull {
                it.homeworkMainId == parts["homeworkMainId"]?.text && it.classHour == parts["classHour"]?.text
            } ?: return error(4006, "作业不存在")
            val file = parts["file"]
            if (file == null || file.bytes.isEmpty()) return error(4007, "视频文件为空")
            val clockIn = state.clockIn(studentId, lesson.scheduleId, ext = file.fileName?.substringAfterLast('.', "mp4") ?: "mp4")
            clockIn.duration = parts["duration"]?.text?.toIntOrNull() ?: 0
            val url = clockIn.videos[0]
            state.files[url] = file.bytes
            student?.addPoints("完成打卡", 10)
            ok(mapOf("firstFrame" to "$url.jpg", "url" to url,
                "currentMonthFinishCount" to state.monthCount(studentId), "clockInTime" to clockIn.time.format(TIME)))
        }
        "clockinshare/saveNew" -> {
            val body = jsonBody(request)
            val clockIn = state.clockInsOf(studentId, body["scheduleId"].orEmpty()).firstOrNull { body["filePath"] in it.videos }
                ?: return error(4008, "没有可分享的打卡")
            clockIn.shareId = "https://share.example/clockin/" + UUID.randomUUID().toString().take(8)
            ok(mapOf("shareId" to clockIn.shareId, "currentMonthFinishCount" to state.monthCount(studentId)))
        }
        "homework/practicesTimeBoard" -> {
            val lesson = state.lesson(jsonBody(request)["scheduleId"]) ?: return error(4006, "课程不存在")
            ok(boardOf(state, lesson))
        }
        "homework/addMessage" -> {
            val parts = multipart(request)
            val commitId = parts["homeworkCommitId"]?.text
            val clockIn = state.clockIns.firstOrNull { it.studentId == studentId && it.id == commitId }
                ?: return error(4009, "打卡记录不存在")
            val file = parts["file"] ?: return error(4007, "语音文件为空")
            val id = state.newId("M")
            val url = "voice/$studentId/$id.${file.fileName?.substringAfterLast('.', "aac") ?: "aac"}"
            state.files[url] = file.bytes
            clockIn.messages += LessonState.Message(id, 0, null, 2, LocalDateTime.now(), readMark = 1, voiceUrl = url,
                duration = parts["duration"]?.text?.toLongOrNull() ?: 0)
            ok(true)
        }
        "homework/voiceReadReceipt" -> {
            val ids = JsonParser.parseString(request.body.clone().readUtf8()).asJsonArray.map { it.asString }
            markRead(state, studentId, ids)
        }
        "index/setMessageRead" -> markRead(state, studentId, listOfNotNull(jsonBody(request)["id"]))
        "homework/deleteHomeworkCommitById" -> {
            val id = jsonBody(request)["id"]
            val clockIn = state.clockIns.firstOrNull { it.studentId == studentId && it.id == id }
                ?: return error(4009, "打卡记录不存在")
            state.clockIns.remove(clockIn)
            clockIn.videos.forEach { state.files.remove(it) }
            ok(true)
        }
        else -> null
    }
    }
}

private val CHECK_IN_PATHS = setOf(
    "homework/clockInDetail", "homework/clockIn", "clockinshare/saveNew", "homework/practicesTimeBoard",
    "homework/addMessage", "homework/voiceReadReceipt", "index/setMessageRead", "homework/deleteHomeworkCommitById",
)

/** The student's clock-ins this month. */
private fun LessonState.monthCount(studentId: String) =
    clockIns.count { it.studentId == studentId && YearMonth.from(it.time) == YearMonth.now() }

private fun SchoolServer.markRead(state: LessonState, studentId: String, ids: List<String>): MockResponse {
    val comments = state.clockIns.filter { it.studentId == studentId }.flatMap { it.messages }.filter { it.id in ids }
    if (comments.size != ids.size) return error(4009, "消息不存在")
    comments.forEach { it.readMark = 1 }
    return ok(true)
}

private fun detailOf(state: LessonState, lesson: LessonState.Lesson, studentId: String): Map<String, Any?> {
    val clockIns = state.clockInsOf(studentId, lesson.scheduleId)
    val latest = clockIns.lastOrNull()
    val shared = clockIns.any { it.shareId != null }
    return mapOf(
        "classHour" to lesson.classHour, "homeworkMainId" to lesson.homeworkMainId,
        "lectureNumber" to lesson.lectureNumber,
        "practiceNumber" to state.practices.count { it.studentId == studentId && it.scheduleId == lesson.scheduleId },
        "todayClockInState" to if (clockIns.any { it.time.toLocalDate() == java.time.LocalDate.now() }) 1 else 0,
        "clockInShareState" to if (shared) 1 else 0,
        "clockInItemVos" to mapOf("name" to "${lesson.classHour} ${lesson.courseName}"),
        "homeworkCommitVo" to latest?.let {
            mapOf("homeworkCommitId" to it.id, "homeworkVideoUrl" to it.videos.firstOrNull(),
                "homeworkVideoFirstFrameUrl" to "${it.videos.firstOrNull()}.jpg",
                "commitTime" to it.time.format(TIME), "sysUserName" to lesson.teacher, "headUrl" to "")
        },
        "clockInShareStatusVO" to mapOf("status" to shared),
        "moreCommitRecords" to clockIns.mapIndexed { i, it ->
            mapOf("id" to it.id, "url" to it.videos.firstOrNull(), "commitTime" to it.time.format(TIME), "index" to i + 1)
        },
        "messages" to clockIns.flatMap { it.messages }.map {
            mapOf("id" to it.id, "role" to it.role, "messageType" to it.type, "textContent" to it.text,
                "voiceUrl" to it.voiceUrl, "duration" to it.duration, "readMark" to it.readMark, "time" to it.time.format(TIME))
        },
    )
}

private fun jsonBody(request: RecordedRequest): Map<String, String?> {
    val text = request.body.clone().readUtf8()
    if (!text.trimStart().startsWith("{")) return emptyMap()
    return JsonParser.parseString(text).asJsonObject.entrySet()
        .associate { (k, v) -> k to if (v.isJsonNull) null else v.asString }
}

class Part(val fileName: String?, val bytes: ByteArray) {
    val text get() = String(bytes, Charsets.UTF_8)
}

/** The parts of a multipart/form-data body, by name. */
internal fun multipart(request: RecordedRequest): Map<String, Part> = multipartParts(request).toMap()

/** The parts of a multipart/form-data body with their names, in order (a name may repeat, as the feedback's files). */
internal fun multipartParts(request: RecordedRequest): List<Pair<String, Part>> {
    val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: return emptyList()
    if (boundary.isEmpty()) return emptyList()
    // ISO-8859-1 maps each byte to one char, so the file bytes come back unchanged
    val body = String(request.body.clone().readByteArray(), Charsets.ISO_8859_1)
    return body.split("--$boundary").mapNotNull { chunk ->
        val headerEnd = chunk.indexOf("\r\n\r\n")
        if (headerEnd < 0) return@mapNotNull null
        val headers = chunk.substring(0, headerEnd)
        val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
        val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
        val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
        name to Part(fileName, content.toByteArray(Charsets.ISO_8859_1))
    }
}
