// The backend replacement's New-Year challenge (2025-01-20 to 2025-02-12): the activity info of the signed-in
// student (the days with at least 10 minutes of practice, today's minutes, which rewards are claimed), the day
// reward and the level rewards (3, 9 and 15 days), the class's challenge partners and the student's result. The
// days and minutes are computed from the practices of the lessons' state (LessonEndpoints), the self-practices too;
// a reward can be claimed once, only when its days (or today's 10 minutes) are reached, and its points go to the
// student's points and points history.
package com.torsavo.server

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

/** What the challenge keeps beyond the practices: the rewards claimed, by student. */
class ChallengeState {
    /** Level rewards (1, 2, 3) claimed, by student id. */
    val levelRewards = mutableMapOf<String, MutableSet<Int>>()
    /** Days (yyyy-MM-dd) whose day reward was claimed, by student id. */
    val dayRewards = mutableMapOf<String, MutableSet<String>>()

    companion object {
        const val START = "2025-01-20"
        const val END = "2025-02-12"
        const val DAY_MINUTES = 10
        const val TARGET_DAYS = 15
        const val DAY_POINTS = 5
        /** Level → (days needed, points given). */
        val LEVELS = mapOf(1 to (3 to 20), 2 to (9 to 30), 3 to (TARGET_DAYS to 40))
    }
}

private val challengeStates = WeakHashMap<SchoolServer, ChallengeState>()

val SchoolServer.challenge: ChallengeState
    @Synchronized get() = challengeStates.getOrPut(this) { ChallengeState() }

private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

/** Minutes practised by [student] on each day of [start]..[end] (dates compare as text in yyyy-MM-dd form). */
private fun SchoolServer.minutesByDay(student: SchoolServer.Student, start: String, end: String): Map<String, Int> =
    lessons.practices.filter { it.studentId == student.studentId }.groupBy { it.time.toLocalDate().toString() }
        .filterKeys { it in start..end }.mapValues { (_, practices) -> practices.sumOf { it.seconds } / 60 }

/** The days of [start]..[end] with at least 10 minutes of practice, in order. */
private fun SchoolServer.challengeDays(student: SchoolServer.Student, start: String, end: String): List<String> =
    minutesByDay(student, start, end).filterValues { it >= ChallengeState.DAY_MINUTES }.keys.sorted()

/** The highest level whose days are reached (0 for none). */
private fun levelOf(days: Int): Int = ChallengeState.LEVELS.filterValues { days >= it.first }.keys.maxOrNull() ?: 0

fun SchoolServer.challengeEndpoints(
    path: String, request: RecordedRequest, session: SchoolServer.Session, body: Map<String, Any?>
): MockResponse? {
    val handled = path in setOf(
        "new-year-event/activityInfo/list", "new-year-event/activityInfo/day-reword",
        "new-year-event/activityInfo/level-reword", "activity/challengePartner/list",
        "activity/challengePartner/activityStatisticsByStu"
    )
    if (!handled) return null
    val student = studentOf(session) ?: return error(4004, "请先选择学员")
    val url = request.requestUrl
    val start = (body["startDate"] ?: url.queryParameter("activityStartTime"))?.toString() ?: ChallengeState.START
    val end = (body["endDate"] ?: url.queryParameter("activityEndTime"))?.toString() ?: ChallengeState.END
    return when (path) {
        "new-year-event/activityInfo/list" -> activityInfo(student, start, end)
        "new-year-event/activityInfo/day-reword" -> claimDayReward(student)
        "new-year-event/activityInfo/level-reword" -> claimLevelReward(student, url.queryParameter("type")?.toIntOrNull())
        "activity/challengePartner/list" -> partners(session, start, end)
        else -> statistics(student, start, end)
    }
}

private fun SchoolServer.activityInfo(student: SchoolServer.Student, start: String, end: String): MockResponse {
    val days = challengeDays(student, start, end)
    val claimed = challenge.levelRewards[student.studentId].orEmpty()
    val todayMinutes = minutesByDay(student, today(), today()).values.sum()
    val todayClaimed = today() in challenge.dayRewards[student.studentId].orEmpty()
    fun canReceive(level: Int) = days.size >= ChallengeState.LEVELS.getValue(level).first && level !in claimed
    return ok(
        mapOf(
            "doneList" to days.map { mapOf("practiceDate" to it, "practiceDateOfMonth" to it.substring(8).toInt()) },
            "levelIntegralReward" to mapOf(
                "canReceiveLevel1Reward" to canReceive(1), "canReceiveLevel2Reward" to canReceive(2),
                "canReceiveLevel3Reward" to canReceive(3),
                "level1Reward" to (1 in claimed), "level2Reward" to (2 in claimed), "level3Reward" to (3 in claimed)
            ),
            "systemTime" to System.currentTimeMillis().toString(),
            "toDayPracticeMinute" to todayMinutes,
            "totalPracticeMinute" to minutesByDay(student, start, end).values.sum(),
            "canReceiveTodayIntegralReward" to (todayMinutes >= ChallengeState.DAY_MINUTES && !todayClaimed),
            "todayIntegralReward" to todayClaimed,
            "newYearEventSwitch" to home.newYearEventSwitch
        )
    )
}

private fun SchoolServer.claimDayReward(student: SchoolServer.Student): MockResponse {
    val day = today()
    val minutes = minutesByDay(student, day, day).values.sum()
    if (minutes < ChallengeState.DAY_MINUTES) return error(4101, "今日挑战还未完成")
    val claimed = challenge.dayRewards.getOrPut(student.studentId) { mutableSetOf() }
    if (!claimed.add(day)) return error(4102, "今日奖励已领取")
    student.addPoints("新年挑战今日奖励", ChallengeState.DAY_POINTS)
    return ok(true)
}

private fun SchoolServer.claimLevelReward(student: SchoolServer.Student, type: Int?): MockResponse {
    val (daysNeeded, points) = ChallengeState.LEVELS[type] ?: return error(4103, "奖励不存在")
    if (challengeDays(student, ChallengeState.START, ChallengeState.END).size < daysNeeded) {
        return error(4104, "挑战天数未达到${daysNeeded}天")
    }
    val claimed = challenge.levelRewards.getOrPut(student.studentId) { mutableSetOf() }
    if (!claimed.add(type!!)) return error(4105, "奖励已领取")
    student.addPoints("新年挑战${daysNeeded}天奖励", points)
    return ok(true)
}

/** The pupils of the signed-in student's class, each with the days done out of 15. */
private fun SchoolServer.partners(session: SchoolServer.Session, start: String, end: String): MockResponse {
    val student = studentOf(session)!!
    val schoolClass = student.classes.firstOrNull { it.classId == session.classId } ?: student.classes.firstOrNull()
        ?: return error(4005, "班级不存在")
    val pupils = parents.values.flatMap { it.students }.filter { pupil -> pupil.classes.any { it.classId == schoolClass.classId } }
    return ok(
        mapOf(
            "className" to schoolClass.className,
            "staffParts" to pupils.map {
                mapOf(
                    "studentId" to it.studentId, "studentName" to it.nickname.ifEmpty { it.name }, "headUrl" to headUrlOf(it.studentId),
                    "numerator" to challengeDays(it, start, end).size, "denominator" to ChallengeState.TARGET_DAYS
                )
            }
        )
    )
}

/** The result: days done, minutes practised, the level reached; a success at 15 days. */
private fun SchoolServer.statistics(student: SchoolServer.Student, start: String, end: String): MockResponse {
    val days = challengeDays(student, start, end).size
    return ok(
        mapOf(
            "challengeDay" to days, "challengeMinute" to minutesByDay(student, start, end).values.sum(),
            "isChallenge" to if (days >= ChallengeState.TARGET_DAYS) 1 else 0, "level" to levelOf(days),
            "studentId" to student.studentId, "studentName" to student.name
        )
    )
}
