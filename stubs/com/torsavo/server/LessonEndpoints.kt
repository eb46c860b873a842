// The backend replacement's lessons, the one state that the home, lesson, check-in and course endpoints share: each
// class's lessons (schedules) with their practice items, course contents and the students' attendance; the students'
// practices (the self-practices too) and clock-ins (videos, the teacher's comments and the parents' voice replies,
// shares); the files uploaded. This file serves the lesson's practice detail and its items' videos, the homework
// list, the class news feed, the practice and clock-in records and the month calendar, and the "me" summary. Every answer is computed from this state and the
// request; practise/clockIn/addLesson change it (the app's uploads and tests call them).
package com.torsavo.server

import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.WeakHashMap
import kotlin.math.roundToInt

/** A course content of a lesson: a video or a file under the base URL. */
class CourseContentItem(val label: String, val filePath: String, val fileExt: String)

class CourseLinkItem(val linkName: String, val contents: List<CourseContentItem>)

class LessonState(private val server: SchoolServer) {

    /** type 0 warm-up, 1 basic skills, 2 dance section; [actions] with reference poses for the AI practice. */
    class PracticeItem(
        val name: String, val coverUrl: String, val resourceUrl: String, val duration: Long, val type: Int = 0,
        val actions: List<PracticeAction>? = null
    )

    class Lesson(
        val scheduleId: String, val classId: String, val courseId: String, val courseName: String,
        val classHour: String, val lectureNumber: Int, var date: LocalDate,
        val items: MutableList<PracticeItem> = mutableListOf(),
        /** Homework given for it; a lesson without stays locked on the home list. */
        var assigned: Boolean = true,
        var room: String = "", var teacher: String = "", var beginTime: String = "10:00", var endTime: String = "11:00",
        /** The course contents shown in the lesson's detail. */
        var links: List<CourseLinkItem> = emptyList()
    ) {
        /** The students on its schedule and their status: 0 not started, 1 in class, 2 finished, 3 to be made up,
         * 4 on leave, 5 absent, 6 made up. */
        val attendance = mutableMapOf<String, Int>()
        /** Students to whom it was given, not sold. */
        val given = mutableSetOf<String>()
        val homeworkMainId get() = "HW$scheduleId"
    }

    /** A practice of a lesson's items by a student ([scheduleId]; a self-practice's resource id for the self-practices):
     * [seconds] long, ended at [time]; [result] if scored by the AI. */
    class Practice(val studentId: String, val scheduleId: String, val seconds: Int, val time: LocalDateTime,
                   val result: PracticeResult? = null)

    /** A comment on a clock-in: role 1 the teacher, 0 the parent; type 1 text, 2 voice. */
    class Message(
        val id: String, val role: Int, val text: String?, val type: Int, val time: LocalDateTime, var readMark: Int = 0,
        val voiceUrl: String? = null, val duration: Long = 0
    )

    class ClockIn(
        val id: String, val studentId: String, val scheduleId: String, val time: LocalDateTime,
        val videos: MutableList<String> = mutableListOf(), val messages: MutableList<Message> = mutableListOf()
    ) {
        /** Seconds of the video handed in. */
        var duration = 0
        var shareId: String? = null
    }

    val lessons = mutableListOf<Lesson>()
    val practices = mutableListOf<Practice>()
    val clockIns = mutableListOf<ClockIn>()
    /** Stored files (videos, voice messages) by path, e.g. "clockin/S1001/CI1-0.mp4". */
    val files = mutableMapOf<String, ByteArray>()
    private var nextId = 1

    /**
     * Every class of the seed students has two finished lessons (three and two weeks ago), one last week and one
     * next week (its homework not given yet); each of two practice items, the past ones with their course contents,
     * every student of the class on their schedule. S1001 was on leave last week and has the next lesson as a gift;
     * she practised the first two lessons and clocked in the first, which the teacher answered with a text and a
     * voice comment (both unread). C101's second lesson is the AI practice: three items, with reference poses.
     */
    fun seed(today: LocalDate = LocalDate.now()) {
        val classes = server.parents.values.flatMap { it.students }.flatMap { it.classes }.distinctBy { it.classId }
        for (schoolClass in classes) {
            for (lecture in 1..4) {
                val lesson = addLesson(schoolClass.classId, "${schoolClass.dance}${schoolClass.classLevel}", lecture,
                    today.minusWeeks(4L - lecture))
                lesson.items += PracticeItem("第${lecture}课 热身", "cover/${lesson.scheduleId}-1.jpg", "video/${lesson.scheduleId}-1.mp4", 90_000)
                lesson.items += PracticeItem("第${lecture}课 组合", "cover/${lesson.scheduleId}-2.jpg", "video/${lesson.scheduleId}-2.mp4", 120_000)
                lesson.room = "${classes.indexOf(schoolClass) + 1}号教室"
                lesson.teacher = schoolClass.teacherName
                lesson.assigned = lecture < 4
                if (lecture < 4) lesson.links = listOf(
                    CourseLinkItem("热身", listOf(CourseContentItem("热身律动", "course/${lesson.scheduleId}/warmup.mp4", "mp4"))),
                    CourseLinkItem("组合", listOf(CourseContentItem("第${lecture}课组合", "course/${lesson.scheduleId}/dance.mp4", "mp4")))
                )
                studentsOf(schoolClass.classId).forEach { lesson.attendance[it.studentId] = if (lecture < 4) 2 else 0 }
            }
        }
        val c101 = lessons.filter { it.classId == "C101" }
        if (c101.isEmpty()) return
        c101[2].attendance["S1001"] = 4
        c101[3].given += "S1001"
        seedAiPractice(c101[1])
        practise("S1001", c101[0].scheduleId, 600, c101[0].date.atTime(19, 0))
        practise("S1001", c101[1].scheduleId, 900, c101[1].date.atTime(19, 0))
        val clockIn = clockIn("S1001", c101[0].scheduleId, c101[0].date.atTime(18, 30), ext = "wav",
            comments = listOf("动作很标准，手臂再伸展一些会更好！"))
        clockIn.duration = 42
        files[clockIn.videos[0]] = placeholderClip()
        clockIn.messages += Message("M${nextId++}", 1, null, 2, clockIn.time.plusHours(2), voiceUrl = "voice/T-seed.wav", duration = 12)
        files["voice/T-seed.wav"] = placeholderClip()
    }

    @Synchronized
    fun addLesson(classId: String, courseName: String, lectureNumber: Int, date: LocalDate): Lesson {
        val id = nextId++
        val lesson = Lesson("SC$id", classId, "K" + courseName.hashCode().toUInt().toString(16), courseName,
            "第${lectureNumber}课", lectureNumber, date)
        lessons += lesson
        return lesson
    }

    @Synchronized
    fun practise(studentId: String, scheduleId: String, seconds: Int, time: LocalDateTime = LocalDateTime.now(),
                 result: PracticeResult? = null): Practice =
        Practice(studentId, scheduleId, seconds, time, result).also { practices += it }

    /** A clock-in with [videos] videos handed in (their paths end in [ext]) and the teacher's [comments] (unread). */
    @Synchronized
    fun clockIn(studentId: String, scheduleId: String, time: LocalDateTime = LocalDateTime.now(), videos: Int = 1,
                comments: List<String> = emptyList(), ext: String = "mp4"): ClockIn {
        val clockIn = ClockIn("CI${nextId++}", studentId, scheduleId, time)
        repeat(videos) { clockIn.videos += "clockin/$studentId/${clockIn.id}-$it.$ext" }
        comments.forEach { clockIn.messages += Message("M${nextId++}", 1, it, 1, time.plusHours(1)) }
        clockIns += clockIn
        return clockIn
    }

    @Synchronized
    fun newId(prefix: String) = "$prefix${nextId++}"

    fun lesson(scheduleId: String?) = lessons.firstOrNull { it.scheduleId == scheduleId }

    fun clockInsOf(studentId: String, scheduleId: String) = clockIns.filter { it.studentId == studentId && it.scheduleId == scheduleId }

    /** The teacher's comments that [studentId] has not read, on her clock-ins of the lessons that [lessonOf] accepts. */
    fun unread(studentId: String, lessonOf: (Lesson) -> Boolean) = clockIns
        .filter { c -> c.studentId == studentId && lesson(c.scheduleId)?.let(lessonOf) == true }
        .flatMap { it.messages }.filter { it.role == 1 && it.readMark == 0 }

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

    companion object {
        /** A [seconds] long 8 kHz tone as a WAV file: the clip the seeded records and the served videos play. */
        fun placeholderClip(seconds: Int = 1): ByteArray {
            val samples = 8000 * seconds
            val data = ByteArray(samples) { (128 + 60 * Math.sin(2 * Math.PI * 440 * it / 8000.0)).toInt().toByte() }
            val header = Buffer().writeUtf8("RIFF").writeIntLe(36 + samples).writeUtf8("WAVEfmt ")
                .writeIntLe(16).writeShortLe(1).writeShortLe(1).writeIntLe(8000).writeIntLe(8000)
                .writeShortLe(1).writeShortLe(8).writeUtf8("data").writeIntLe(samples)
            return header.readByteArray() + data
        }

        /** A served video: a [seconds] long [placeholderClip], as the players load it. */
        fun clipResponse(seconds: Int): MockResponse =
            MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(placeholderClip(seconds)))
    }
}

private val lessonStates = WeakHashMap<SchoolServer, LessonState>()

/** This server's lessons, practice records and clock-ins (seeded on first use). */
val SchoolServer.lessons: LessonState
    get() = synchronized(lessonStates) { lessonStates.getOrPut(this) { LessonState(this).apply { seed() } } }

/** A lesson's practice item's video, as the player loads it (no token), with or without store/ (the AI practice asks
 * it through storeUrl(), the lesson page's preview at the base URL): like the self-practice videos, a tone of the
 * item's length, as the replacement holds no footage. Null for other paths. */
fun SchoolServer.practiceItemVideo(path: String): MockResponse? {
    val item = lessons.lessons.flatMap { it.items }.firstOrNull { it.resourceUrl == path.removePrefix("store/") } ?: return null
    return LessonState.clipResponse((item.duration / 1000).toInt())
}

private val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
internal val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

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
                student ?: return error(4004, "请先选择学员")
                val lesson = state.lesson(field("scheduleId")) ?: return error(4006, "课程不存在")
                practiceDetail(state, lesson, student.studentId)
            }
            "moresettings/homepage" -> {
                student ?: return error(4004, "请先选择学员")
                val today = LocalDate.now()
                ok(mapOf(
                    "remainLessons" to state.lessons.count { l -> student.classes.any { it.classId == l.classId } && l.date.isAfter(today) },
                    "integral" to student.integral,
                    "moreThanOneClass" to if (student.classes.size > 1) 1 else 0,
                    "moreThanOneStudent" to if ((parents[session.phone]?.students?.size ?: 0) > 1) 1 else 0,
                    "students" to parents.getValue(session.phone).students.map { mapOf("studentId" to it.studentId, "name" to it.name) },
                    "classes" to student.classes.map { mapOf("classId" to it.classId, "className" to it.className) }
                ))
            }
            "homework/searchPracticeList/V1" -> {
                student ?: return error(4004, "请先选择学员")
                val classId = session.classId ?: return error(4005, "请先选择班级")
                practiceList(state, classId, student.studentId)
            }
            "homework/searchClassNews" -> {
                val classId = session.classId ?: return error(4005, "请先选择班级")
                classNews(state, classId, field("pageNumber")?.toDouble()?.toInt() ?: 1, field("pageSize")?.toDouble()?.toInt() ?: 20)
            }
            "index/getPunchRecords" -> {
                student ?: return error(4004, "请先选择学员")
                val classId = field("classId")?.takeIf { it.isNotEmpty() } ?: return error(4005, "请先选择班级")
                punchRecords(state, classId, student.studentId,
                    field("pageNumber")?.toDouble()?.toInt() ?: 1, field("pageSize")?.toDouble()?.toInt() ?: 20)
            }
            "index/calendarQuery" -> {
                student ?: return error(4004, "请先选择学员")
                val classId = field("classId")?.takeIf { it.isNotEmpty() } ?: return error(4005, "请先选择班级")
                val month = runCatching { YearMonth.parse(field("date")) }.getOrNull() ?: return error(4008, "日期格式错误")
                calendar(state, classId, student.studentId, month)
            }
            else -> null
        }
    }
}

internal fun SchoolServer.boardOf(state: LessonState, lesson: LessonState.Lesson) = state.board(lesson).map { (s, seconds) ->
    mapOf("duration" to seconds, "studentId" to s.studentId, "headUrl" to headUrlOf(s.studentId), "name" to s.name, "type" to 0)
}

private fun SchoolServer.practiceDetail(state: LessonState, lesson: LessonState.Lesson, studentId: String): MockResponse {
    val mine = state.clockIns.filter { it.studentId == studentId }
    val lessonClockIns = mine.filter { it.scheduleId == lesson.scheduleId }
    val lessonPractices = state.practices.filter { it.studentId == studentId && it.scheduleId == lesson.scheduleId }
    val rank = state.board(lesson).indexOfFirst { it.first.studentId == studentId } + 1
    return ok(mapOf(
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
        "homeworkMainId" to lesson.homeworkMainId,
        "scheduleId" to lesson.scheduleId,
        "practicesItemVos" to lesson.items.map {
            mapOf("coverUrl" to it.coverUrl, "name" to it.name, "resourceUrl" to it.resourceUrl,
                "actions" to it.actions.orEmpty().map(::actionOf), "type" to it.type, "duration" to it.duration)
        },
        "totalCount" to lesson.items.size
    ))
}

private fun SchoolServer.practiceList(state: LessonState, classId: String, studentId: String): MockResponse {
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
    return ok(mapOf("hasNewHomework" to if (hasNew) 1 else 0, "courses" to courses))
}

private fun page(number: Int, size: Int, total: Int) = mapOf(
    "pageNumber" to number, "pageSize" to size, "totalSize" to total,
    "totalPage" to if (size <= 0) 0 else (total + size - 1) / size
)

private fun <T> List<T>.pageOf(number: Int, size: Int) = drop(((number - 1) * size).coerceAtLeast(0)).take(size.coerceAtLeast(0))

private fun SchoolServer.classNews(state: LessonState, classId: String, pageNumber: Int, pageSize: Int): MockResponse {
    val classLessons = state.lessons.filter { it.classId == classId }.associateBy { it.scheduleId }
    val news = state.practices.filter { it.scheduleId in classLessons }.map { p ->
        p.time to mapOf("type" to 0, "studentName" to state.studentName(p.studentId), "studentHeadUrl" to headUrlOf(p.studentId),
            "publishTime" to p.time.format(TIME),
            "content" to "完成了第${classLessons.getValue(p.scheduleId).lectureNumber}课练习，用时${(p.seconds / 60f).roundToInt()}分钟")
    } + state.clockIns.filter { it.scheduleId in classLessons }.map { c ->
        c.time to mapOf("type" to 1, "studentName" to state.studentName(c.studentId), "studentHeadUrl" to headUrlOf(c.studentId),
            "publishTime" to c.time.format(TIME), "content" to (c.videos.firstOrNull()?.removeSuffix(".mp4") ?: ""))
    }
    val sorted = news.sortedByDescending { it.first }.map { it.second }
    return ok(page(pageNumber, pageSize, sorted.size) + ("records" to sorted.pageOf(pageNumber, pageSize)))
}

private fun SchoolServer.punchRecords(state: LessonState, classId: String, studentId: String, pageNumber: Int, pageSize: Int): MockResponse {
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
                mapOf("id" to it.id, "role" to it.role, "textContent" to it.text, "voiceUrl" to it.voiceUrl.orEmpty(), "duration" to it.duration,
                    "readMark" to it.readMark, "time" to it.time.format(TIME), "messageType" to it.type,
                    "headUrl" to "", "userName" to if (it.role == 1) "老师" else "")
            },
            "videos" to clockIns.flatMap { c -> c.videos.map { c to it } }.mapIndexed { i, (c, url) ->
                mapOf("id" to c.id, "url" to url, "commitTime" to c.time.format(TIME), "index" to i + 1)
            }
        ))
    }.sortedWith(compareByDescending<Triple<LessonState.Lesson, Int, Map<String, Any?>>> { it.second > 0 }
        .thenByDescending { it.first.date })
    return ok(page(pageNumber, pageSize, records.size) + mapOf(
        "records" to records.pageOf(pageNumber, pageSize).map { it.third },
        "hasNewsCount" to records.sumOf { it.second }
    ))
}

private fun SchoolServer.calendar(state: LessonState, classId: String, studentId: String, month: YearMonth): MockResponse {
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
    return ok(mapOf(
        "clockInDays" to clockInDays.size, "days" to days,
        "homeworkPracticeDuration" to (practiceDays.sumOf { it.seconds } / 60f).roundToInt().toString(),
        "sysTimestamp" to System.currentTimeMillis()
    ))
}
