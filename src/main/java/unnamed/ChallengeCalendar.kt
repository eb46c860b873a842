/*
 * Builds a weekday-aligned month grid for a fixed challenge range and holds the latest progress as
 * shared singleton state. updateResponse fills the completed days read by containsDay and
 * getDayCount, setResult supplies level and minutes, and reset restores empty defaults.
 */
package unnamed

import com.torsavo.cloudlearning.data.model.bean.ChallengeDayInfo
import com.torsavo.cloudlearning.data.model.bean.ChallengeMonthInfo
import com.torsavo.cloudlearning.data.model.bean.NewYearActivityResponse
import com.torsavo.cloudlearning.data.model.bean.NewYearActivityResult
import java.text.ParseException
import java.util.Calendar
import com.blankj.utilcode.util.TimeUtils

object ChallengeCalendar {

    /**
     * Completed practice days, rebuilt by updateResponse and emptied by reset.
     */
    private val challengeDays = ArrayList<ChallengeDayInfo>()

    // 定义不同阶段的标题
    private val levelTitles = listOf(
        "奋进舞徒",
        "勤练舞者",
        "毅力舞侠",
        "挑战舞将"
    )

    private val dateFormat = TimeUtils.getSafeDateFormat("yyyy-MM-dd")

    private var response: NewYearActivityResponse = NewYearActivityResponse()

    private var result: NewYearActivityResult = NewYearActivityResult()

    fun getMonthlyCalendar(): List<ChallengeMonthInfo> {
        val dayList = generateDays("2025-01-20", "2025-02-12")
        val list = groupByMonth(dayList)
        list.forEach {
            val day = it.days[0]
            val cal = Calendar.getInstance().also { c ->
                c.set(day.year, day.month - 1, day.day)
            }
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Sunday becomes offset 7 and Monday
            // is the first column. A Wednesday gives 4, offset 3, and the loop below prepends two
            // blanks.
            val weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1
            val offset = if (weekDay == 0) 7 else weekDay
            Logger.debug("weekDay: $offset")
            for (i in 1 until offset) {
                // The blanks carry -1 in every field; inserting at index 0 keeps the real days in
                // order.
                it.days.add(
                    0,
                    ChallengeDayInfo(
                        year = -1,
                        month = -1,
                        day = -1
                    )
                )
            }
        }
        return list
    }

    fun getDayCount() = challengeDays.size

    /**
     * Both ends are included, so equal dates give one day and a start after the end gives none; a
     * parse failure is logged and returns an empty list.
     */
    fun generateDays(startDate: String, endDate: String): List<ChallengeDayInfo> {
        val list = mutableListOf<ChallengeDayInfo>()
        try {
            val startCalendarDate = dateFormat.parse(startDate)
            val endCalendarDate = dateFormat.parse(endDate)

            val currentCalendar = Calendar.getInstance().apply {
                time = startCalendarDate
            }
            val end = Calendar.getInstance().apply {
                time = endCalendarDate
            }
            while (currentCalendar.before(end) || currentCalendar == end) {
                val year = currentCalendar.get(Calendar.YEAR)
                val month =
                    currentCalendar.get(Calendar.MONTH) + 1  // Months are 0-indexed, so add 1
                val day = currentCalendar.get(Calendar.DAY_OF_MONTH)
                list.add(ChallengeDayInfo(year = year, month = month, day = day))
                currentCalendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        } catch (e: ParseException) {
            Logger.error("输入的日期格式错误，请输入 yyyy-MM-dd 格式的日期。")
        }
        return list
    }

    fun getChallengeStatus(): Int {
        // Formatting server time and parsing it back drops the time of day, so the comparisons
        // below are per calendar day.
        val calendarDate = TimeUtils.millis2String(TimeSync.serverTime, dateFormat)
        val currentDate = TimeUtils.string2Date(calendarDate, dateFormat)
        // 定义目标日期范围
        val startDate = TimeUtils.string2Date("2025-01-20", dateFormat)
        val endDate = TimeUtils.string2Date("2025-02-12", dateFormat)
        // Returns 2 after the last day, 0 before the first day, and 1 inside the range with both
        // ends included.
        return when {
            currentDate > endDate -> 2 // 今天晚于目标日的最后一天,已经结束
            currentDate < startDate || currentDate > endDate -> 0 // 今天早于目标日的第一天或晚于目标日的最后一天,未开始
            else -> 1
        }
    }

    fun getLevel() = result.level

    fun getLevelTitle(): String {
        // The level indexes the four titles directly, so level 0 gives the first title.
        return levelTitles[getLevel()]
    }

    fun getLevelIntegralReward() = response.levelIntegralReward

    fun getTodayPracticeMinute() = response.toDayPracticeMinute

    fun hasTodayIntegralReward(): Boolean {
        return response.todayIntegralReward
    }

    fun groupByMonth(list: List<ChallengeDayInfo>): List<ChallengeMonthInfo> {
        // A linked map keeps months in the order they are first seen; days spanning two months
        // give two entries.
        val monthMap = linkedMapOf<String, ChallengeMonthInfo>()

        list.forEach {
            val key = "${it.year}-${it.month}"
            if (!monthMap.containsKey(key)) {
                monthMap[key] = ChallengeMonthInfo(
                    year = it.year,
                    month = it.month
                )
            }
            monthMap[key]?.days?.add(it)
        }

        return monthMap.values.toList()
    }


    fun reset() {
        challengeDays.clear()
        response = NewYearActivityResponse()
        result = NewYearActivityResult()
    }

    fun updateResponse(response: NewYearActivityResponse?) {
        // A null response is ignored and the previous state is kept.
        response ?: return
        challengeDays.clear()
        this.response = response
        response.doneList.forEach {
            val (year, month, day) = parseDate(it.practiceDate)
            challengeDays.add(ChallengeDayInfo(year = year, month = month, day = day))
        }
    }

    fun setResult(result: NewYearActivityResult?) {
        result ?: return
        this.result = result
    }


    /**
     * Needs three hyphen-separated numbers; a non-numeric part throws NumberFormatException and a
     * missing part throws IndexOutOfBoundsException.
     */
    fun parseDate(dateStr: String): Triple<Int, Int, Int> {
        val parts = dateStr.split("-")
        val year = parts[0].toInt()
        val month = parts[1].toInt()
        val day = parts[2].toInt()
        return Triple(year, month, day)
    }

    /**
     * The match depends on how ChallengeDayInfo defines equals.
     */
    fun containsDay(challengeDayInfo: ChallengeDayInfo) = challengeDays.contains(challengeDayInfo)

    fun getChallengeMinute() = result.challengeMinute


}
