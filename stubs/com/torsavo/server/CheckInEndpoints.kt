// The backend replacement's check-ins (part of SchoolServer): the lessons' clock-ins of each student, the videos and
// voice replies uploaded (kept as files under store/), the teacher's comments and their read marks, shares, the
// practice time board, and the stored files themselves (also under their path without store/, as downloads ask).
package com.torsavo.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class CheckInLesson(
    val studentId: String, val scheduleId: String, val classHour: String, val homeworkMainId: String,
    val lectureNumber: Int, val title: String, val teacherName: String, var practiceNumber: Int,
)

class ClockIn(val id: String, val url: String, val firstFrame: String, val duration: Int, val commitTime: String)

class Comment(
    val id: String, val role: Int, val messageType: Int, val textContent: String?, val voiceUrl: String?,
    val duration: Long, var readMark: Int, val time: String,
)

/** What one student did for one lesson: the videos handed in, the comments on them, whether it was shared. */
class LessonWork(val lesson: CheckInLesson) {
    val clockIns = mutableListOf<ClockIn>()
    val comments = mutableListOf<Comment>()
    var shared = false
    val shareIds = mutableListOf<String>()
}

class CheckInState {
    val work = mutableListOf<LessonWork>()
    /** Stored files by path (e.g. "clockin/S1001/CI1.mp4"). */
    val files = mutableMapOf<String, ByteArray>()
    /** Minutes practised this week, by schedule and student. */
    val practiceSeconds = mutableMapOf<Pair<String, String>, Long>()

    init {
        val lesson4 = CheckInLesson("S1001", "SC101-0504", "4", "HM-C101-4", 4, "第4课 小天鹅", "王老师", 3)
        val lesson5 = CheckInLesson("S1001", "SC101-0511", "5", "HM-C101-5", 5, "第5课 春晓", "王老师", 3)
        work += LessonWork(lesson4).apply {
            val url = "clockin/S1001/CI-seed-1.wav"
            files[url] = placeholderClip()
            clockIns += ClockIn("CI-seed-1", url, "$url.jpg", 42, "2024-05-05 18:30:00")
            comments += Comment("M-seed-1", 1, 1, "动作很标准，手臂再伸展一些会更好！", null, 0, 0, "2024-05-05 20:00:00")
            comments += Comment("M-seed-2", 1, 2, null, "voice/T-seed-2.wav", 12, 0, "2024-05-05 20:01:00")
            files["voice/T-seed-2.wav"] = placeholderClip()
        }
        work += LessonWork(lesson5)
        practiceSeconds["SC101-0511" to "S1001"] = 900
        practiceSeconds["SC101-0511" to "S9001"] = 1500
    }

    fun workOf(studentId: String, scheduleId: String?, classHour: String?) =
        work.firstOrNull { it.lesson.studentId == studentId && it.lesson.scheduleId == scheduleId && it.lesson.classHour == classHour }

    fun monthCount(studentId: String) = work.filter { it.lesson.studentId == studentId }.sumOf { it.clockIns.size }

    companion object {
        /** A one-second 8 kHz tone as a WAV file: the clip the seeded records play. */
        fun placeholderClip(): ByteArray {
            val samples = 8000
            val data = ByteArray(samples) { (128 + 60 * Math.sin(2 * Math.PI * 440 * it / 8000.0)).toInt().toByte() }
            val header = Buffer().writeUtf8("RIFF").writeIntLe(36 + samples).writeUtf8("WAVEfmt ")
                .writeIntLe(16).writeShortLe(1).writeShortLe(1).writeIntLe(8000).writeIntLe(8000)
                .writeShortLe(1).writeShortLe(8).writeUtf8("data").writeIntLe(samples)
            return header.readByteArray() + data
        }
    }
}

private val states = java.util.WeakHashMap<SchoolServer, CheckInState>()

/** This server's check-in state. */
val SchoolServer.checkIns: CheckInState get() = synchronized(states) { states.getOrPut(this) { CheckInState() } }

private val gson = Gson()
private val timeFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

private fun envelope(code: Int, msg: String, data: Any?) =
    MockResponse().setBody(gson.toJson(mapOf("resp_code" to code, "resp_msg" to msg, "data" to data)))

/** The check-in endpoints; null when [path] is none of them. */
fun SchoolServer.checkInEndpoints(path: String, request: RecordedRequest): MockResponse? {
    val state = checkIns
    state.files[path.removePrefix("store/")]?.let { return MockResponse().setBody(Buffer().write(it)) }
    if (path !in CHECK_IN_PATHS) return null
    if (appTokens[request.getHeader("AppToken")]?.let { it > System.currentTimeMillis() } != true) {
        return envelope(4001, "应用令牌无效", null)
    }
    val session = sessions[request.getHeader("token")] ?: return envelope(4010, "登录已过期，请重新登录", null)
    val studentId = session.studentId ?: return envelope(4004, "请先选择学员", null)
    val student = parents[session.phone]?.students?.firstOrNull { it.studentId == studentId }
    return when (path) {
        "homework/clockInDetail" -> {
            val body = jsonBody(request)
            val work = state.workOf(studentId, body["scheduleId"], body["classHour"])
                ?: return envelope(4006, "课程不存在", null)
            envelope(0, "success", detailOf(work, state))
        }
        "homework/clockIn" -> {
            val parts = multipart(request)
            val work = state.work.firstOrNull {
                it.lesson.studentId == studentId && it.lesson.homeworkMainId == parts["homeworkMainId"]?.text &&
                    it.lesson.classHour == parts["classHour"]?.text
            } ?: return envelope(4006, "作业不存在", null)
            val file = parts["file"]
            if (file == null || file.bytes.isEmpty()) return envelope(4007, "视频文件为空", null)
            val id = "CI-" + UUID.randomUUID().toString().take(8)
            val url = "clockin/$studentId/$id.${file.fileName?.substringAfterLast('.', "mp4") ?: "mp4"}"
            state.files[url] = file.bytes
            val time = timeFormat.format(Date())
            work.clockIns += ClockIn(id, url, "$url.jpg", parts["duration"]?.text?.toIntOrNull() ?: 0, time)
            student?.integral = (student?.integral ?: 0) + 10
            envelope(0, "success", mapOf("firstFrame" to "$url.jpg", "url" to url,
                "currentMonthFinishCount" to state.monthCount(studentId), "clockInTime" to time))
        }
        "clockinshare/saveNew" -> {
            val body = jsonBody(request)
            val work = state.work.firstOrNull {
                it.lesson.studentId == studentId && it.lesson.scheduleId == body["scheduleId"] && it.clockIns.any { c -> c.url == body["filePath"] }
            } ?: return envelope(4008, "没有可分享的打卡", null)
            val shareId = "https://share.example/clockin/" + UUID.randomUUID().toString().take(8)
            work.shareIds += shareId
            work.shared = true
            envelope(0, "success", mapOf("shareId" to shareId, "currentMonthFinishCount" to state.monthCount(studentId)))
        }
        "homework/practicesTimeBoard" -> {
            val scheduleId = jsonBody(request)["scheduleId"]
            envelope(0, "success", state.practiceSeconds.filterKeys { it.first == scheduleId }.entries
                .sortedByDescending { it.value }
                .map { (key, seconds) ->
                    val name = parents.values.flatMap { it.students }.firstOrNull { it.studentId == key.second }?.name ?: "同学"
                    mapOf("studentId" to key.second, "duration" to seconds, "name" to name, "headUrl" to "", "type" to 0)
                })
        }
        "homework/addMessage" -> {
            val parts = multipart(request)
            val commitId = parts["homeworkCommitId"]?.text
            val work = state.work.firstOrNull { it.lesson.studentId == studentId && it.clockIns.any { c -> c.id == commitId } }
                ?: return envelope(4009, "打卡记录不存在", null)
            val file = parts["file"] ?: return envelope(4007, "语音文件为空", null)
            val id = "M-" + UUID.randomUUID().toString().take(8)
            val url = "voice/$studentId/$id.${file.fileName?.substringAfterLast('.', "aac") ?: "aac"}"
            state.files[url] = file.bytes
            work.comments += Comment(id, 0, 2, null, url, parts["duration"]?.text?.toLongOrNull() ?: 0, 1, timeFormat.format(Date()))
            envelope(0, "success", true)
        }
        "homework/voiceReadReceipt" -> {
            val ids = JsonParser.parseString(request.body.clone().readUtf8()).asJsonArray.map { it.asString }
            markRead(state, studentId, ids)
        }
        "index/setMessageRead" -> markRead(state, studentId, listOfNotNull(jsonBody(request)["id"]))
        "homework/deleteHomeworkCommitById" -> {
            val id = jsonBody(request)["id"]
            val work = state.work.firstOrNull { it.lesson.studentId == studentId && it.clockIns.any { c -> c.id == id } }
                ?: return envelope(4009, "打卡记录不存在", null)
            val removed = work.clockIns.first { it.id == id }
            work.clockIns.remove(removed)
            state.files.remove(removed.url)
            envelope(0, "success", true)
        }
        else -> null
    }
}

private val CHECK_IN_PATHS = setOf(
    "homework/clockInDetail", "homework/clockIn", "clockinshare/saveNew", "homework/practicesTimeBoard",
    "homework/addMessage", "homework/voiceReadReceipt", "index/setMessageRead", "homework/deleteHomeworkCommitById",
)

private fun markRead(state: CheckInState, studentId: String, ids: List<String>): MockResponse {
    val comments = state.work.filter { it.lesson.studentId == studentId }.flatMap { it.comments }.filter { it.id in ids }
    if (comments.size != ids.size) return envelope(4009, "消息不存在", null)
    comments.forEach { it.readMark = 1 }
    return envelope(0, "success", true)
}

private fun detailOf(work: LessonWork, state: CheckInState): Map<String, Any?> {
    val lesson = work.lesson
    val latest = work.clockIns.lastOrNull()
    val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
    return mapOf(
        "classHour" to lesson.classHour, "homeworkMainId" to lesson.homeworkMainId,
        "lectureNumber" to lesson.lectureNumber, "practiceNumber" to lesson.practiceNumber,
        "todayClockInState" to if (work.clockIns.any { it.commitTime.startsWith(today) }) 1 else 0,
        "clockInShareState" to if (work.shared) 1 else 0,
        "clockInItemVos" to mapOf("name" to lesson.title),
        "homeworkCommitVo" to latest?.let {
            mapOf("homeworkCommitId" to it.id, "homeworkVideoUrl" to it.url, "homeworkVideoFirstFrameUrl" to it.firstFrame,
                "commitTime" to it.commitTime, "sysUserName" to lesson.teacherName, "headUrl" to "")
        },
        "clockInShareStatusVO" to mapOf("status" to work.shared),
        "moreCommitRecords" to work.clockIns.mapIndexed { i, it ->
            mapOf("id" to it.id, "url" to it.url, "commitTime" to it.commitTime, "index" to i + 1)
        },
        "messages" to work.comments.map {
            mapOf("id" to it.id, "role" to it.role, "messageType" to it.messageType, "textContent" to it.textContent,
                "voiceUrl" to it.voiceUrl, "duration" to it.duration, "readMark" to it.readMark, "time" to it.time)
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
private fun multipart(request: RecordedRequest): Map<String, Part> {
    val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: return emptyMap()
    if (boundary.isEmpty()) return emptyMap()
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
    }.toMap()
}
