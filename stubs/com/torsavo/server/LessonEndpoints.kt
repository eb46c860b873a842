// The backend replacement's lessons: each class's lessons (schedules) with their practice items, the students'
// practice records and clock-ins (videos and teacher messages), and the endpoints that read them: the lesson's
// practice detail and its practice-time board, the homework list, the class news feed, the practice and clock-in
// records and the month calendar, the "me" summary, and the message read receipts. Every answer is computed from
// this state and the request; practise/clockIn/addLesson change it (the app's uploads and tests call them).
package com.torsavo.server

import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap
import kotlin.math.roundToInt

class LessonState(private val server: SchoolServer) {

    class PracticeItem(val name: String, val coverUrl: String, val resourceUrl: String, val duration: Long)

    class Lesson(
        val scheduleId: String, val classId: String, val courseId: String, val courseName: String,
        val classHour: String, val lectureNumber: Int, val date: LocalDate,
        val items: MutableList<PracticeItem> = mutableListOf()
    )

    /** A practice of a lesson's items by a student: [seconds] long, ended at [time]. */
    class Practice(val studentId: String, val scheduleId: String, val seconds: Int, val time: LocalDateTime)

    class Message(val id: String, val role: Int, val text: String, val type: Int, val time: LocalDateTime, var readMark: Int = 0)

    class ClockIn(
        val id: String, val studentId: String, val scheduleId: String, val time: LocalDateTime,
        val videos: MutableList<String> = mutableListOf(), val messages: MutableList<Message> = mutableListOf()
    )

    val lessons = mutableListOf<Lesson>()
    val practices = mutableListOf<Practice>()
    val clockIns = mutableListOf<ClockIn>()
    private var nextId = 1

    /** Two lessons (a week apart, the last today) of two practice items for every class of the seed students. */
    fun seed(today: LocalDate = LocalDate.now()) {
        val classes = server.parents.values.flatMap { it.students }.flatMap { it.classes }.distinctBy { it.classId }
        for (schoolClass in classes) {
            for (lecture in 1..2) {
                val lesson = addLesson(schoolClass.classId, "${schoolClass.dance}${schoolClass.classLevel}", lecture,
                    today.minusWeeks(2L - lecture))
                lesson.items += PracticeItem("第${lecture}课 热身", "/cover/${lesson.scheduleId}-1.jpg", "/video/${lesson.scheduleId}-1.mp4", 90_000)
                lesson.items += PracticeItem("第${lecture}课 组合", "/cover/${lesson.scheduleId}-2.jpg", "/video/${lesson.scheduleId}-2.mp4", 120_000)
            }
        }
    }

    @Synchronized
    fun addLesson(classId: String, courseName: String, lectureNumber: Int, date: LocalDate): Lesson {
        val id = nextId++
        val lesson = Lesson("SC$id", classId, "K" + courseName.hashCode().toUInt().toString(16), courseName,
            "CH$id", lectureNumber, date)
        lessons += lesson
        return lesson
    }

    @Synchronized
    fun practise(studentId: String, scheduleId: String, seconds: Int, time: LocalDateTime = LocalDateTime.now()): Practice =
        Practice(studentId, scheduleId, seconds, time).also { practices += it }

    /** A clock-in with [videos] uploaded videos and the teacher's [comments] (unread). */
    @Synchronized
    fun clockIn(studentId: String, scheduleId: String, time: LocalDateTime = LocalDateTime.now(), videos: Int = 1,
                comments: List<String> = emptyList()): ClockIn {
        val clockIn = ClockIn("CI${nextId++}", studentId, scheduleId, time)
        repeat(videos) { clockIn.videos += "/clockin/${clockIn.id}-$it.mp4" }
        comments.forEach { clockIn.messages += Message("M${nextId++}", 1, it, 1, time.plusHours(1)) }
        clockIns += clockIn
        return clockIn
    }

    fun lesson(scheduleId: String?) = lessons.firstOrNull { it.scheduleId == scheduleId }

    fun studentsOf(classId: String) =
        server.parents.values.flatMap { it.students }.filter { s -> s.classes.any { it.classId == classId } }

    fun studentName(studentId: String) =
        server.parents.values.flatMap { it.students }.firstOrNull { it.studentId == studentId }?.name ?: studentId

    /** The class's practice-time board of a lesson: students who practised it, most seconds first. */
    fun board(lesson: Lesson): List<Pair<SchoolServer.Student, Int>> =
        studentsOf(lesson.classId)
            .map { s -> s to practices.filter { it.studentId == s.studentId && it.scheduleId == lesson.scheduleId }.sumOf { it.seconds } }
            .filter { it.second > 0 }
            .sortedByDescending { it.second }
}

private val lessonStates = WeakHashMap<SchoolServer, LessonState>()

/** This server's lessons, practice records and clock-ins (seeded on first use). */
val SchoolServer.lessons: LessonState
    get() = synchronized(lessonStates) { lessonStates.getOrPut(this) { LessonState(this).apply { seed() } } }

private val lessonGson = Gson()
private val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
private val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

private fun lessonOk(data: Any?) =
    MockResponse().setBody(lessonGson.toJson(mapOf("resp_code" to 0, "resp_msg" to "success", "data" to data)))

private fun lessonError(code: Int, msg: String) =
    MockResponse().setBody(lessonGson.toJson(mapOf("resp_code" to code, "resp_msg" to msg, "data" to null)))

/** The endpoints of the lessons area, or null when [path] is none of them. */
fun SchoolServer.lessonEndpoints(path: String, request: RecordedRequest, session: SchoolServer.Session): MockResponse? {
    val state = lessons
    val text = request.body.clone().readUtf8()
    val json = if (text.isBlank()) null else JsonParser.parseString(text)
    val body = if (json != null && json.isJsonObject) json.asJsonObject else null
    fun field(name: String) = body?.get(name)?.takeIf { !it.isJsonNull }?.asString
    val student = parents[session.phone]?.students?.firstOrNull { it.studentId == session.studentId }
    synchronized(state) {
        return when (path) {
            "homework/practicesDetail" -> {
                student ?: return lessonError(4004, "请先选择学员")
                val lesson = state.lesson(field("scheduleId")) ?: return lessonError(4006, "课程不存在")
                practiceDetail(state, lesson, student.studentId)
            }
            "homework/practicesTimeBoard" -> {
                val lesson = state.lesson(field("scheduleId")) ?: return lessonError(4006, "课程不存在")
                lessonOk(boardOf(state, lesson))
            }
            "moresettings/homepage" -> {
                student ?: return lessonError(4004, "请先选择学员")
                val today = LocalDate.now()
                lessonOk(mapOf(
                    "remainLessons" to state.lessons.count { l -> student.classes.any { it.classId == l.classId } && l.date.isAfter(today) },
                    "integral" to student.integral,
                    "moreThanOneClass" to if (student.classes.size > 1) 1 else 0,
                    "moreThanOneStudent" to if ((parents[session.phone]?.students?.size ?: 0) > 1) 1 else 0,
                    "students" to parents.getValue(session.phone).students.map { mapOf("studentId" to it.studentId, "name" to it.name) },
                    "classes" to student.classes.map { mapOf("classId" to it.classId, "className" to it.className) }
                ))
            }
            "homework/searchPracticeList/V1" -> {
                student ?: return lessonError(4004, "请先选择学员")
                val classId = session.classId ?: return lessonError(4005, "请先选择班级")
                practiceList(state, classId, student.studentId)
            }
            "homework/searchClassNews" -> {
                val classId = session.classId ?: return lessonError(4005, "请先选择班级")
                classNews(state, classId, field("pageNumber")?.toDouble()?.toInt() ?: 1, field("pageSize")?.toDouble()?.toInt() ?: 20)
            }
            "index/getPunchRecords" -> {
                student ?: return lessonError(4004, "请先选择学员")
                val classId = field("classId")?.takeIf { it.isNotEmpty() } ?: return lessonError(4005, "请先选择班级")
                punchRecords(state, classId, student.studentId,
                    field("pageNumber")?.toDouble()?.toInt() ?: 1, field("pageSize")?.toDouble()?.toInt() ?: 20)
            }
            "index/calendarQuery" -> {
                student ?: return lessonError(4004, "请先选择学员")
                val classId = field("classId")?.takeIf { it.isNotEmpty() } ?: return lessonError(4005, "请先选择班级")
                val month = runCatching { YearMonth.parse(field("date")) }.getOrNull() ?: return lessonError(4008, "日期格式错误")
                calendar(state, classId, student.studentId, month)
            }
            "index/setMessageRead", "homework/voiceReadReceipt" -> {
                student ?: return lessonError(4004, "请先选择学员")
                val ids = when {
                    json == null -> emptyList()
                    json.isJsonArray -> json.asJsonArray.map { it.asString }
                    else -> listOfNotNull(field("id"))
                }
                val messages = state.clockIns.filter { it.studentId == student.studentId }
                    .flatMap { it.messages }.filter { it.id in ids }
                if (messages.isEmpty()) return lessonError(4007, "消息不存在")
                messages.forEach { it.readMark = 1 }
                lessonOk(true)
            }
            else -> null
        }
    }
}

private fun boardOf(state: LessonState, lesson: LessonState.Lesson) = state.board(lesson).map { (s, seconds) ->
    mapOf("duration" to seconds, "studentId" to s.studentId, "headUrl" to "", "name" to s.name, "type" to 0)
}

private fun practiceDetail(state: LessonState, lesson: LessonState.Lesson, studentId: String): MockResponse {
    val mine = state.clockIns.filter { it.studentId == studentId }
    val lessonClockIns = mine.filter { it.scheduleId == lesson.scheduleId }
    val lessonPractices = state.practices.filter { it.studentId == studentId && it.scheduleId == lesson.scheduleId }
    val rank = state.board(lesson).indexOfFirst { it.first.studentId == studentId } + 1
    return lessonOk(mapOf(
        "practicesTimeBoardVos" to boardOf(state, lesson),
        "classHour" to lesson.classHour, "lectureNumber" to lesson.lectureNumber, "courseName" to lesson.courseName,
        "count" to mine.size,
        "clockInCount" to lessonClockIns.size,
        "duration" to lessonPractices.sumOf { it.seconds },
        "rank" to rank,
        "doneCount" to lessonPractices.size,
        "todayClockInState" to if (lessonClockIns.any { it.time.toLocalDate() == LocalDate.now() }) 1 else 0,
        "clockInStatus" to if (lessonClockIns.isEmpty()) 0 else 1,
        "practiceShareState" to 0,
        "hasSubmit" to lessonClockIns.isNotEmpty(),
        "homeworkMainId" to "HW${lesson.scheduleId}",
        "scheduleId" to lesson.scheduleId,
        "practicesItemVos" to lesson.items.map {
            mapOf("coverUrl" to it.coverUrl, "name" to it.name, "resourceUrl" to it.resourceUrl, "actions" to emptyList<Any>(),
                "type" to 0, "duration" to it.duration)
        },
        "totalCount" to lesson.items.size
    ))
}

private fun practiceList(state: LessonState, classId: String, studentId: String): MockResponse {
    val classLessons = state.lessons.filter { it.classId == classId }.sortedBy { it.date }
    val today = LocalDate.now()
    fun practised(l: LessonState.Lesson) = state.practices.any { it.studentId == studentId && it.scheduleId == l.scheduleId }
    val courses = classLessons.groupBy { it.courseName }.map { (courseName, list) ->
        mapOf("courseName" to courseName, "practiceListVos" to list.map { l ->
            val clockIns = state.clockIns.filter { it.studentId == studentId && it.scheduleId == l.scheduleId }
            mapOf(
                "classHour" to l.classHour, "lectureNumber" to l.lectureNumber,
                "clockInStatus" to if (clockIns.isEmpty()) 0 else 1,
                "date" to l.date.format(DAY), "practiceCover" to (l.items.firstOrNull()?.coverUrl ?: ""),
                "practiceStatus" to if (practised(l)) 1 else 0,
                "hasNewMessage" to if (clockIns.any { c -> c.messages.any { it.role == 1 && it.readMark == 0 } }) 1 else 0,
                "scheduleId" to l.scheduleId
            )
        })
    }
    val hasNew = classLessons.any { it.date == today && !practised(it) }
    return lessonOk(mapOf("hasNewHomework" to if (hasNew) 1 else 0, "courses" to courses))
}

private fun page(number: Int, size: Int, total: Int) = mapOf(
    "pageNumber" to number, "pageSize" to size, "totalSize" to total,
    "totalPage" to if (size <= 0) 0 else (total + size - 1) / size
)

private fun <T> List<T>.pageOf(number: Int, size: Int) = drop(((number - 1) * size).coerceAtLeast(0)).take(size.coerceAtLeast(0))

private fun classNews(state: LessonState, classId: String, pageNumber: Int, pageSize: Int): MockResponse {
    val classLessons = state.lessons.filter { it.classId == classId }.associateBy { it.scheduleId }
    val news = state.practices.filter { it.scheduleId in classLessons }.map { p ->
        p.time to mapOf("type" to 0, "studentName" to state.studentName(p.studentId), "studentHeadUrl" to "",
            "publishTime" to p.time.format(TIME),
            "content" to "完成了第${classLessons.getValue(p.scheduleId).lectureNumber}课练习，用时${(p.seconds / 60f).roundToInt()}分钟")
    } + state.clockIns.filter { it.scheduleId in classLessons }.map { c ->
        c.time to mapOf("type" to 1, "studentName" to state.studentName(c.studentId), "studentHeadUrl" to "",
            "publishTime" to c.time.format(TIME), "content" to (c.videos.firstOrNull()?.removeSuffix(".mp4") ?: ""))
    }
    val sorted = news.sortedByDescending { it.first }.map { it.second }
    return lessonOk(page(pageNumber, pageSize, sorted.size) + ("records" to sorted.pageOf(pageNumber, pageSize)))
}

private fun punchRecords(state: LessonState, classId: String, studentId: String, pageNumber: Int, pageSize: Int): MockResponse {
    val records = state.lessons.filter { it.classId == classId }.mapNotNull { l ->
        val clockIns = state.clockIns.filter { it.studentId == studentId && it.scheduleId == l.scheduleId }
        val practised = state.practices.any { it.studentId == studentId && it.scheduleId == l.scheduleId }
        if (clockIns.isEmpty() && !practised) return@mapNotNull null
        val messages = clockIns.flatMap { it.messages }
        val unread = messages.count { it.role == 1 && it.readMark == 0 }
        Triple(l, unread, mapOf(
            "classHour" to l.classHour, "lectureNumber" to l.lectureNumber, "scheduleId" to l.scheduleId,
            "hasNewMessage" to (unread > 0), "classHourId" to l.classHour, "courseId" to l.courseId,
            "courseName" to l.courseName, "id" to l.scheduleId,
            "messages" to messages.map {
                mapOf("id" to it.id, "role" to it.role, "textContent" to it.text, "voiceUrl" to "", "duration" to 0,
                    "readMark" to it.readMark, "time" to it.time.format(TIME), "messageType" to it.type,
                    "headUrl" to "", "userName" to if (it.role == 1) "老师" else "")
            },
            "videos" to clockIns.flatMap { c -> c.videos.map { c to it } }.mapIndexed { i, (c, url) ->
                mapOf("id" to "${c.id}-$i", "url" to url, "commitTime" to c.time.format(TIME), "index" to i)
            }
        ))
    }.sortedWith(compareByDescending<Triple<LessonState.Lesson, Int, Map<String, Any?>>> { it.second > 0 }
        .thenByDescending { it.first.date })
    return lessonOk(page(pageNumber, pageSize, records.size) + mapOf(
        "records" to records.pageOf(pageNumber, pageSize).map { it.third },
        "hasNewsCount" to records.sumOf { it.second }
    ))
}

private fun calendar(state: LessonState, classId: String, studentId: String, month: YearMonth): MockResponse {
    val classLessons = state.lessons.filter { it.classId == classId }.map { it.scheduleId }.toSet()
    val practiceDays = state.practices.filter { it.studentId == studentId && it.scheduleId in classLessons }
        .filter { YearMonth.from(it.time) == month }
    val clockInDays = state.clockIns.filter { it.studentId == studentId && it.scheduleId in classLessons }
        .map { it.time.toLocalDate() }.filter { YearMonth.from(it) == month }.toSet()
    val days = (practiceDays.map { it.time.toLocalDate() }.toSet() + clockInDays).sorted().map { d ->
        val practised = practiceDays.any { it.time.toLocalDate() == d }
        mapOf("date" to d.format(DAY), "year" to d.year, "month" to d.monthValue, "day" to d.dayOfMonth,
            "hasClockInData" to (d in clockInDays), "hasPracticeData" to practised,
            "hasHomeworkData" to state.lessons.any { it.classId == classId && it.date == d },
            "status" to if (d in clockInDays) 3 else 2)
    }
    return lessonOk(mapOf(
        "clockInDays" to clockInDays.size, "days" to days,
        "homeworkPracticeDuration" to (practiceDays.sumOf { it.seconds } / 60f).roundToInt().toString(),
        "sysTimestamp" to System.currentTimeMillis()
    ))
}
