// The backend replacement: the dance school's server can't be had, so this small working server stands in for it.
// It serves the endpoints of unnamed.ParentApiService on 127.0.0.1 (okhttp's MockWebServer with a Dispatcher), in
// the ApiResponse envelope {resp_code, resp_msg, data} the app reads, from in-memory state that its requests change:
// parents with students, each in classes; the app tokens, SMS codes and login sessions it hands out. Each answer is
// computed from the request. Tests and the start runner start it and point EnvManager's base URL at it.
// A new endpoint is one more branch of the `when (path)` in dispatch().
package com.torsavo.server

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.UUID
import kotlin.random.Random

class SchoolServer {

    class SchoolClass(
        val classId: String, val className: String, val classLevel: String, val dance: String,
        val teacherName: String, val recommended: Boolean = false
    )

    /** [gender]: 1 a boy, 0 a girl, as the app writes it. */
    class Student(
        val studentId: String, val name: String, var nickname: String, var gender: Int,
        var birthday: String, val classes: MutableList<SchoolClass>, var integral: Int = 0,
        /** Points earned, oldest first; [integral] is their running total (see [addPoints]). */
        val integralRecords: MutableList<IntegralRecord> = mutableListOf()
    ) {
        fun addPoints(title: String, points: Int) {
            integral += points
            integralRecords += IntegralRecord(title, points, System.currentTimeMillis())
        }
    }

    /** Points earned: what for, how many, when (epoch millis). */
    class IntegralRecord(val title: String, val integral: Int, val time: Long)

    /** [customerId]: the account's id, which the app makes its push alias of. */
    class Parent(val phone: String, val students: MutableList<Student> = mutableListOf(), val customerId: String = UUID.randomUUID().toString())

    /** A signed-in parent and the student and class chosen in the app. */
    class Session(val phone: String, var studentId: String? = null, var classId: String? = null)

    class SmsCode(val phone: String, val code: String)

    val school = "星光舞蹈学校"
    val parents = mutableMapOf<String, Parent>()
    val appTokens = mutableMapOf<String, Long>()
    /** SMS codes sent, by the key handed back with them. */
    val smsCodes = mutableMapOf<String, SmsCode>()
    /** Login sessions by token. */
    val sessions = mutableMapOf<String, Session>()
    /** Paths of the requests received, in order. */
    val received = mutableListOf<String>()

    private val gson = Gson()
    private val server = MockWebServer()

    init {
        seed()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = this@SchoolServer.dispatch(request)
        }
    }

    /** Seed: a parent with two students (each in classes), a parent with one student and a parent with none. */
    private fun seed() {
        parents["13800000001"] = Parent(
            "13800000001", mutableListOf(
                Student(
                    "S1001", "李小雨", "小雨", 0, "2016-05-12", mutableListOf(
                        SchoolClass("C101", "中国舞三级A班", "三级", "中国舞", "王老师", recommended = true),
                        SchoolClass("C102", "芭蕾启蒙班", "启蒙", "芭蕾", "陈老师")
                    ), integral = 120
                ),
                Student(
                    "S1002", "李小风", "", 1, "2018-09-03", mutableListOf(
                        SchoolClass("C201", "街舞入门班", "入门", "街舞", "赵老师")
                    ), integral = 30
                )
            )
        )
        parents["13900000002"] = Parent(
            "13900000002", mutableListOf(
                Student(
                    "S2001", "张朵朵", "朵朵", 0, "2017-01-20", mutableListOf(
                        SchoolClass("C301", "拉丁舞二级班", "二级", "拉丁舞", "刘老师"),
                        SchoolClass("C302", "中国舞二级班", "二级", "中国舞", "王老师", recommended = true)
                    )
                )
            )
        )
        parents["13700000003"] = Parent("13700000003")
    }

    /** Starts on 127.0.0.1 (a free port unless one is given); returns the base URL, ending with "/". */
    fun start(port: Int = 0): String {
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return baseUrl()
    }

    fun baseUrl(): String = "http://127.0.0.1:${server.port}/"

    fun shutdown() = server.shutdown()

    /** The last SMS code sent to [phone] (what the parent reads on the phone). */
    @Synchronized
    fun lastCode(phone: String): String? = smsCodes.values.lastOrNull { it.phone == phone }?.code

    @Synchronized
    fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl.encodedPath().removePrefix("/").removePrefix("parents-center-dyjw/")
        received += path
        homeEndpoints(path, request)?.let { return it }
        meEndpoints(path, request)?.let { return it }
        checkInEndpoints(path, request)?.let { return it }
        (selfPracticeVideo(path) ?: practiceItemVideo(path))?.let { return it }
        webEndpoints(path)?.let { return it }
        if (path == "getAppToken") return appToken(request)
        if (appTokens[request.getHeader("AppToken")]?.let { it > System.currentTimeMillis() } != true) {
            return error(4001, "应用令牌无效")
        }
        val body = readBody(request)
        when (path) {
            "message/codes" -> return sendCode(body)
            "parents/phoneValidate" -> return phoneLogin(body)
            "parents/mixValidate" -> return mixLogin(body)
        }
        val session = sessions[request.getHeader("token")] ?: return error(4010, "登录已过期，请重新登录")
        practiceEndpoints(path, body, session)?.let { return it }
        (challengeEndpoints(path, request, session, body) ?: courseEndpoints(path, session, body))?.let { return it }
        selfPracticeEndpoints(path, session, body)?.let { return it }
        return when (path) {
            "parents/stuList" -> ok(parentOf(session).students.map { studentItem(it) })
            "parents/choseStu" -> chooseStudent(session, request.requestUrl.queryParameter("studentId"))
            "index/classList" -> classList(session)
            "index/activeClassInfo" -> chooseClass(session, body["classId"]?.toString())
            "parents/userInfo/v2" -> userInfo(session)
            else -> lessonEndpoints(path, request, session) ?: MockResponse().setResponseCode(404)
        }
    }

    private fun appToken(request: RecordedRequest): MockResponse {
        if (request.getHeader("AppPassWd").isNullOrEmpty() || request.getHeader("AppNice").isNullOrEmpty()) {
            return MockResponse().setResponseCode(401).setBody(gson.toJson(envelope(4001, "应用认证失败", null)))
        }
        val token = UUID.randomUUID().toString()
        val expireSeconds = 2 * 24 * 60 * 60L
        appTokens[token] = System.currentTimeMillis() + expireSeconds * 1000
        return MockResponse().setBody(gson.toJson(mapOf("AppToken" to token, "ExpireTime" to expireSeconds)))
    }

    private fun sendCode(body: Map<String, Any?>): MockResponse {
        val phone = body["phone"]?.toString().orEmpty()
        if (!phone.matches(Regex("1\\d{10}"))) return error(4003, "手机号格式错误")
        if (phone !in parents) return error(4006, "该手机号未报名课程，请使用报名课程的手机号登录")
        val key = UUID.randomUUID().toString()
        smsCodes[key] = SmsCode(phone, String.format("%04d", Random.nextInt(10_000)))
        return ok(mapOf("key" to key))
    }

    private fun phoneLogin(body: Map<String, Any?>): MockResponse {
        val phone = body["phone"]?.toString().orEmpty()
        val sent = smsCodes[body["key"]?.toString()]
        if (sent == null || sent.phone != phone || sent.code != body["code"]?.toString()) {
            return error(4002, "验证码错误")
        }
        return login(body["key"].toString(), phone, body["unionid"]?.toString().orEmpty())
    }

    /** Mixed validation: the code alone names the SMS code sent, and so the phone. */
    private fun mixLogin(body: Map<String, Any?>): MockResponse {
        val code = body["code"]?.toString()
        val sent = smsCodes.entries.lastOrNull { it.value.code == code } ?: return error(4002, "验证码错误")
        return login(sent.key, sent.value.phone, "")
    }

    /** Only phones the school knows get a code, so the parent exists. */
    private fun login(codeKey: String, phone: String, unionid: String): MockResponse {
        smsCodes.remove(codeKey)
        val token = UUID.randomUUID().toString()
        sessions[token] = Session(phone)
        return ok(mapOf("isSuccess" to 1, "unionid" to unionid, "token" to token))
    }

    private fun chooseStudent(session: Session, studentId: String?): MockResponse {
        val student = parentOf(session).students.firstOrNull { it.studentId == studentId }
            ?: return error(4004, "学员不存在")
        session.studentId = student.studentId
        session.classId = null
        return ok(userInfoOf(session))
    }

    private fun classList(session: Session): MockResponse {
        val student = studentOf(session) ?: return error(4004, "请先选择学员")
        return ok(mapOf("classItemList" to student.classes.map { classItem(it) }))
    }

    private fun chooseClass(session: Session, classId: String?): MockResponse {
        val student = studentOf(session) ?: return error(4004, "请先选择学员")
        val schoolClass = student.classes.firstOrNull { it.classId == classId } ?: return error(4005, "班级不存在")
        session.classId = schoolClass.classId
        return ok(true)
    }

    private fun userInfo(session: Session): MockResponse {
        if (studentOf(session) == null) return error(4004, "请先选择学员")
        return ok(userInfoOf(session))
    }

    private fun parentOf(session: Session) = parents.getValue(session.phone)

    internal fun studentOf(session: Session) = parentOf(session).students.firstOrNull { it.studentId == session.studentId }

    internal fun userInfoOf(session: Session): Map<String, Any?> {
        val parent = parentOf(session)
        val student = studentOf(session)!!
        val schoolClass = student.classes.firstOrNull { it.classId == session.classId }
        return mapOf(
            "studentId" to student.studentId, "name" to student.name, "nickname" to student.nickname,
            "gender" to student.gender, "birthday" to student.birthday, "integral" to student.integral,
            "mobile" to parent.phone, "customerId" to parent.customerId, "school" to school, "schoolId" to "SCH01",
            "headUrl" to headUrlOf(student.studentId),
            "classId" to schoolClass?.classId.orEmpty(), "className" to schoolClass?.className.orEmpty(),
            "classLevel" to schoolClass?.classLevel.orEmpty(), "dance" to schoolClass?.dance.orEmpty(),
            "teacherName" to schoolClass?.teacherName.orEmpty(),
            "moreThanOneClass" to if (student.classes.size > 1) 1 else 0,
            "moreThanOneStudent" to if (parent.students.size > 1) 1 else 0,
            "systemTime" to System.currentTimeMillis().toString()
        )
    }

    /** The URL of [studentId]'s uploaded avatar, "" where none was uploaded. */
    internal fun headUrlOf(studentId: String) = me.avatars[studentId]?.let { "${baseUrl()}store/$it" }.orEmpty()

    private fun studentItem(student: Student) = mapOf(
        "studentId" to student.studentId, "name" to student.name, "nickName" to student.nickname, "headUrl" to headUrlOf(student.studentId),
        "studentSex" to student.gender, "birthday" to student.birthday, "integral" to student.integral,
        "belongSchoolName" to school
    )

    private fun classItem(schoolClass: SchoolClass) = mapOf(
        "classId" to schoolClass.classId, "className" to schoolClass.className,
        "classLevel" to schoolClass.classLevel, "dance" to schoolClass.dance,
        "teacherName" to schoolClass.teacherName, "recommendedClass" to schoolClass.recommended, "status" to 1
    )

    internal fun readBody(request: RecordedRequest): Map<String, Any?> {
        val text = request.body.clone().readUtf8()
        if (text.isBlank() || !text.trimStart().startsWith("{")) return emptyMap()
        return gson.fromJson(text, object : TypeToken<Map<String, Any?>>() {}.type)
    }

    private fun envelope(code: Int, msg: String, data: Any?) = mapOf("resp_code" to code, "resp_msg" to msg, "data" to data)

    internal fun ok(data: Any?) = MockResponse().setBody(gson.toJson(envelope(0, "success", data)))

    internal fun error(code: Int, msg: String) = MockResponse().setBody(gson.toJson(envelope(code, msg, null)))
}
