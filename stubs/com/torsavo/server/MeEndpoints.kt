// The me tab's part of the backend replacement (see SchoolServer): the practice statistics (from the practices of
// the lessons' state), profile edits with the avatars uploaded (stored with the lessons' files and so served), the sign-out that ends a session, the points history
// (from the students' integral records), feedback with its uploaded files, and the phone change (a code to the
// current phone validated, then a code to the new phone: the parent's account moves to the new number).
package com.torsavo.server

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.YearMonth
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap
import kotlin.random.Random

class MeState {
    /** The path of each student's avatar among the lessons' stored files, by student. */
    val avatars = mutableMapOf<String, String>()
    /** Feedback files uploaded, by the URL handed back: file name and bytes. */
    val feedbackFiles = mutableMapOf<String, Pair<String, ByteArray>>()
    /** Feedback saved, oldest first. */
    val feedbacks = mutableListOf<Feedback>()
    /** Keys handed back by a validated code to the current phone, by key: that phone. */
    val validKeys = mutableMapOf<String, String>()
}

/** Feedback as saved: who sent it, the text, 1 when a reply is wanted, its kind and the URLs of its files. */
class Feedback(val phone: String, val studentId: String?, val content: String, val type: Int, val feedbackType: String, val urls: List<String>)

private val meStates = WeakHashMap<SchoolServer, MeState>()

/** This server's me-tab state. */
val SchoolServer.me: MeState
    get() = synchronized(meStates) { meStates.getOrPut(this) { MeState() } }

/** Serves the me tab's endpoints for a signed-in parent; null for any other path (its body left unread). */
fun SchoolServer.meEndpoints(path: String, request: RecordedRequest): MockResponse? {
    if (path !in setOf(
            "mine/studentStatistics", "parents/logout", "moresettings/updateStudentInfo", "integral/searchIntegralList",
            "feed-back/uploads", "feed-back/save", "moresettings/validted", "moresettings/updatePhone", "message/codes"
        )
    ) return null
    if (path == "message/codes" && request.getHeader("token") !in sessions) return null
    if (appTokens[request.getHeader("AppToken")]?.let { it > System.currentTimeMillis() } != true) {
        return error(4001, "应用令牌无效")
    }
    val token = request.getHeader("token")
    val session = sessions[token] ?: return error(4010, "登录已过期，请重新登录")
    if (path == "parents/logout") {
        sessions.remove(token)
        return ok(true)
    }
    when (path) {
        "message/codes" -> return newPhoneCode(request)
        "moresettings/validted" -> return validateCurrentPhone(session, readBody(request))
        "moresettings/updatePhone" -> return updatePhone(session, readBody(request))
        "feed-back/uploads" -> return uploadFeedbackFiles(request)
        "feed-back/save" -> return saveFeedback(session, readBody(request))
    }
    val student = studentOf(session) ?: return error(4004, "请先选择学员")
    return when (path) {
        "integral/searchIntegralList" -> integralList(student, readBody(request))
        "moresettings/updateStudentInfo" -> {
            val parts = multipart(request)
            parts["nickname"]?.let {
                val nickname = it.text
                if (nickname.isBlank() || nickname.length > 20) return error(4007, "昵称需为1到20个字")
                student.nickname = nickname
            }
            parts["gender"]?.let {
                student.gender = it.text.toIntOrNull()?.takeIf { g -> g in 0..1 } ?: return error(4007, "性别错误")
            }
            parts["birthday"]?.let {
                val birthday = it.text
                if (!birthday.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) return error(4007, "生日格式错误")
                student.birthday = birthday
            }
            parts["file"]?.let {
                val path = "avatar/${student.studentId}/${lessons.newId("AV")}.${it.fileName?.substringAfterLast('.', "jpg") ?: "jpg"}"
                lessons.files[path] = it.bytes
                me.avatars[student.studentId] = path
            }
            if (parts.isEmpty()) return error(4007, "没有要修改的内容")
            ok(userInfoOf(session))
        }
        else -> {
            val done = lessons.practices.filter { it.studentId == student.studentId }
            val today = LocalDate.now()
            ok(
                mapOf(
                    "dayMinuteDuration" to (done.filter { it.time.toLocalDate() == today }.sumOf { it.seconds } / 60).toString(),
                    "monthMinuteDuration" to (done.filter { YearMonth.from(it.time) == YearMonth.from(today) }.sumOf { it.seconds } / 60).toString(),
                    "totalMinuteDuration" to (done.sumOf { it.seconds } / 60).toString(),
                    "totalPracticeDays" to done.map { it.time.toLocalDate() }.distinct().size.toString()
                )
            )
        }
    }
}


private fun Map<String, Any?>.text(key: String) = this[key]?.toString().orEmpty()

private fun Map<String, Any?>.number(key: String, default: Int) = (this[key] as? Number)?.toInt() ?: default

/** The points history of one month (yyyy-MM, empty: this month), newest first, a page of it. */
private fun SchoolServer.integralList(student: SchoolServer.Student, body: Map<String, Any?>): MockResponse {
    val month = body.text("month").ifEmpty { SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date()) }
    val pageNumber = body.number("pageNumber", 1).coerceAtLeast(1)
    val pageSize = body.number("pageSize", 20).coerceAtLeast(1)
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
    val records = student.integralRecords.map { format.format(Date(it.time)) to it }
        .filter { it.first.startsWith(month) }.sortedByDescending { it.second.time }
    val page = records.drop((pageNumber - 1) * pageSize).take(pageSize).map { (time, record) ->
        mapOf(
            "changeTime" to time, "exchange" to "", "position" to "",
            "integral" to (if (record.integral >= 0) "+" else "") + record.integral,
            "reason" to record.title, "reasonType" to if (record.integral < 0) 2 else 1, "type" to if (record.integral < 0) 2 else 1
        )
    }
    return ok(
        mapOf(
            "records" to page, "pageNumber" to pageNumber, "pageSize" to pageSize, "totalSize" to records.size,
            "totalPage" to (records.size + pageSize - 1) / pageSize
        )
    )
}

/** A code to a phone that is not (yet) a parent's, for a signed-in parent changing the phone; null for known phones. */
private fun SchoolServer.newPhoneCode(request: RecordedRequest): MockResponse? {
    val phone = readBody(request).text("phone")
    if (phone in parents || !phone.matches(Regex("1\\d{10}"))) return null
    val key = UUID.randomUUID().toString()
    smsCodes[key] = SchoolServer.SmsCode(phone, String.format("%04d", Random.nextInt(10_000)))
    return ok(mapOf("key" to key))
}

/** The code sent to the signed-in parent's own phone: answers a key that allows the phone change. */
private fun SchoolServer.validateCurrentPhone(session: SchoolServer.Session, body: Map<String, Any?>): MockResponse {
    val sent = smsCodes[body.text("key")]
    if (sent == null || sent.phone != session.phone || sent.code != body.text("code")) return error(4002, "验证码错误")
    smsCodes.remove(body.text("key"))
    val validKey = UUID.randomUUID().toString()
    me.validKeys[validKey] = session.phone
    return ok(mapOf("token" to validKey, "isSuccess" to 1))
}

/** Moves the parent's account to the new phone, whose code was sent: the old number's sessions end. */
private fun SchoolServer.updatePhone(session: SchoolServer.Session, body: Map<String, Any?>): MockResponse {
    if (me.validKeys[body.text("validKey")] != session.phone) return error(4008, "身份验证已失效，请重新验证")
    val phone = body.text("phone")
    val sent = smsCodes[body.text("key")]
    if (sent == null || sent.phone != phone || sent.code != body.text("code")) return error(4002, "验证码错误")
    if (phone in parents) return error(4009, "该手机号已被使用")
    smsCodes.remove(body.text("key"))
    me.validKeys.remove(body.text("validKey"))
    val oldPhone = session.phone
    val parent = parents.remove(oldPhone)!!
    parents[phone] = SchoolServer.Parent(phone, parent.students, parent.customerId)
    sessions.values.removeIf { it.phone == oldPhone }
    return ok(true)
}

/** Keeps each file of the multipart body and answers its URL. */
private fun SchoolServer.uploadFeedbackFiles(request: RecordedRequest): MockResponse {
    val files = multipartParts(request).map { it.second }.filter { it.fileName != null }
    if (files.isEmpty()) return error(4007, "没有上传的文件")
    return ok(files.map { file ->
        val name = file.fileName!!
        val url = "${baseUrl()}feedback/${UUID.randomUUID()}/$name"
        me.feedbackFiles[url] = name to file.bytes
        mapOf("name" to name, "url" to url, "size" to file.bytes.size, "isImg" to !name.endsWith(".mp4"))
    })
}

private fun SchoolServer.saveFeedback(session: SchoolServer.Session, body: Map<String, Any?>): MockResponse {
    val content = body.text("content")
    if (content.isBlank()) return error(4007, "反馈内容不能为空")
    if (content.length > 500) return error(4007, "反馈内容不能超过500字")
    val urls = (body["urls"] as? List<*>).orEmpty().map { it.toString() }
    if (urls.any { it !in me.feedbackFiles }) return error(4007, "文件不存在")
    me.feedbacks += Feedback(session.phone, session.studentId, content, body.number("type", 0), body.text("feedbackType"), urls)
    return ok(true)
}
