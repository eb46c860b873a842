// The me tab's part of the backend replacement (see SchoolServer): the practice statistics (from the students'
// practice records), profile edits with the avatars uploaded, and the sign-out that ends a session.
package com.torsavo.server

import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.time.LocalDate
import java.util.WeakHashMap

class MeState {
    /** Avatars uploaded, by student: file name and bytes. */
    val avatars = mutableMapOf<String, Pair<String, ByteArray>>()
}

private val meStates = WeakHashMap<SchoolServer, MeState>()

/** This server's me-tab state. */
val SchoolServer.me: MeState
    get() = synchronized(meStates) { meStates.getOrPut(this) { MeState() } }

private val meGson = Gson()

private fun meAnswer(code: Int, msg: String, data: Any?) =
    MockResponse().setBody(meGson.toJson(mapOf("resp_code" to code, "resp_msg" to msg, "data" to data)))

/** Serves the me tab's endpoints for a signed-in parent; null for any other path (its body left unread). */
fun SchoolServer.meEndpoints(path: String, request: RecordedRequest): MockResponse? {
    if (path !in setOf("mine/studentStatistics", "parents/logout", "moresettings/updateStudentInfo")) return null
    if (appTokens[request.getHeader("AppToken")]?.let { it > System.currentTimeMillis() } != true) {
        return meAnswer(4001, "应用令牌无效", null)
    }
    val token = request.getHeader("token")
    val session = sessions[token] ?: return meAnswer(4010, "登录已过期，请重新登录", null)
    if (path == "parents/logout") {
        sessions.remove(token)
        return meAnswer(0, "success", true)
    }
    val student = parents.getValue(session.phone).students.firstOrNull { it.studentId == session.studentId }
        ?: return meAnswer(4004, "请先选择学员", null)
    return when (path) {
        "moresettings/updateStudentInfo" -> {
            val parts = multipartParts(request)
            parts["nickname"]?.let {
                val nickname = String(it.second, Charsets.UTF_8)
                if (nickname.isBlank() || nickname.length > 20) return meAnswer(4007, "昵称需为1到20个字", null)
                student.nickname = nickname
            }
            parts["gender"]?.let {
                student.gender = String(it.second).toIntOrNull()?.takeIf { g -> g in 0..2 } ?: return meAnswer(4007, "性别错误", null)
            }
            parts["birthday"]?.let {
                val birthday = String(it.second)
                if (!birthday.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) return meAnswer(4007, "生日格式错误", null)
                student.birthday = birthday
            }
            parts["file"]?.let { me.avatars[student.studentId] = (it.first ?: "avatar") to it.second }
            if (parts.isEmpty()) return meAnswer(4007, "没有要修改的内容", null)
            meAnswer(0, "success", userInfoOf(session))
        }
        else -> {
            val done = student.practiceRecords
            val today = LocalDate.now().toString()
            meAnswer(
                0, "success", mapOf(
                    "dayMinuteDuration" to done.filter { it.date == today }.sumOf { it.minutes }.toString(),
                    "monthMinuteDuration" to done.filter { it.date.take(7) == today.take(7) }.sumOf { it.minutes }.toString(),
                    "totalMinuteDuration" to done.sumOf { it.minutes }.toString(),
                    "totalPracticeDays" to done.map { it.date }.distinct().size.toString()
                )
            )
        }
    }
}

/** The parts of a multipart body by their name: the file name (if a file) and the bytes. */
internal fun multipartParts(request: RecordedRequest): Map<String, Pair<String?, ByteArray>> {
    val boundary = request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: return emptyMap()
    if (boundary.isEmpty()) return emptyMap()
    val bytes = request.body.readByteArray()
    val text = String(bytes, Charsets.ISO_8859_1)
    val parts = mutableMapOf<String, Pair<String?, ByteArray>>()
    for (chunk in text.split("--$boundary").drop(1)) {
        if (chunk.startsWith("--")) break
        val headers = chunk.substringBefore("\r\n\r\n")
        val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
        val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
        parts[name] = fileName to content.toByteArray(Charsets.ISO_8859_1)
    }
    return parts
}
