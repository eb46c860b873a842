// The me tab's part of the backend replacement (see SchoolServer): each student's practice sessions (the
// statistics the tab shows) and the sign-out that ends a session.
package com.torsavo.server

import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.time.LocalDate
import java.util.WeakHashMap

class MeState {

    /** One practice session: its day and how many minutes it lasted. */
    class Practice(val date: LocalDate, val minutes: Int)

    /** Practice sessions by student. */
    val practices = mutableMapOf<String, MutableList<Practice>>()

    /** Seed: S1001 practised on three days (40 + 25 minutes on one of them), S1002 once. */
    fun seed() {
        val today = LocalDate.now()
        practices["S1001"] = mutableListOf(
            Practice(today, 40), Practice(today, 25), Practice(today.minusDays(1), 30), Practice(today.minusDays(40), 20)
        )
        practices["S1002"] = mutableListOf(Practice(today.minusDays(2), 15))
    }
}

private val meStates = WeakHashMap<SchoolServer, MeState>()

/** This server's me-tab state. */
val SchoolServer.me: MeState
    get() = synchronized(meStates) { meStates.getOrPut(this) { MeState().apply { seed() } } }

private val meGson = Gson()

private fun meAnswer(code: Int, msg: String, data: Any?) =
    MockResponse().setBody(meGson.toJson(mapOf("resp_code" to code, "resp_msg" to msg, "data" to data)))

/** Serves the me tab's endpoints for a signed-in parent; null for any other path. */
fun SchoolServer.meEndpoints(path: String, request: RecordedRequest): MockResponse? {
    if (path !in setOf("mine/studentStatistics", "parents/logout")) return null
    val token = request.getHeader("token")
    val session = sessions[token] ?: return meAnswer(4010, "登录已过期，请重新登录", null)
    return when (path) {
        "parents/logout" -> {
            sessions.remove(token)
            meAnswer(0, "success", true)
        }
        else -> {
            val studentId = session.studentId ?: return meAnswer(4004, "请先选择学员", null)
            val done = me.practices[studentId].orEmpty()
            val today = LocalDate.now()
            meAnswer(
                0, "success", mapOf(
                    "dayMinuteDuration" to done.filter { it.date == today }.sumOf { it.minutes }.toString(),
                    "monthMinuteDuration" to done.filter { it.date.withDayOfMonth(1) == today.withDayOfMonth(1) }
                        .sumOf { it.minutes }.toString(),
                    "totalMinuteDuration" to done.sumOf { it.minutes }.toString(),
                    "totalPracticeDays" to done.map { it.date }.distinct().size.toString()
                )
            )
        }
    }
}
