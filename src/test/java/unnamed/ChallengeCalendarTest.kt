/*
 * Checks ChallengeCalendar, whose state is held statically between calls, under Robolectric with a
 * plain Application. reset runs before each test so that a response or result from one test can't
 * leak into the next. The tests cover the Monday-first month grid with (-1, -1, -1) blanks, the
 * done days taken from a response, the level title, and the status worked out from the time handed
 * to TimeSync.
 */
package unnamed

import android.app.Application
import com.torsavo.cloudlearning.data.model.bean.ChallengeDayInfo
import com.torsavo.cloudlearning.data.model.bean.Done
import com.torsavo.cloudlearning.data.model.bean.NewYearActivityResponse
import com.torsavo.cloudlearning.data.model.bean.NewYearActivityResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The new-year challenge: its month grid, the days done, the level title and whether it runs
 * (by server time).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChallengeCalendarTest {

    @Before
    fun clear() {
        ChallengeCalendar.reset()
    }

    @Test
    fun monthGridStartsOnMonday() {
        val months = ChallengeCalendar.getMonthlyCalendar()
        assertEquals(listOf(1, 2), months.map { it.month })

        val january = months[0].days
        assertEquals(ChallengeDayInfo(2025, 1, 20), january.first()) // a Monday: no blank cells
        // January 20 to 31 inclusive: 31 - 20 + 1 = 12 cells.
        assertEquals(12, january.size)

        val february = months[1].days
        // 2025-02-01 is a Saturday: five blank cells before it
        assertEquals(List(5) { ChallengeDayInfo(-1, -1, -1) }, february.take(5))
        assertEquals(ChallengeDayInfo(2025, 2, 1), february[5])
        assertEquals(ChallengeDayInfo(2025, 2, 12), february.last())
        // Five blanks for Monday to Friday plus February 1 to 12: 5 + 12 = 17.
        assertEquals(17, february.size)
    }

    @Test
    fun daysDoneComeFromTheResponse() {
        ChallengeCalendar.updateResponse(
            NewYearActivityResponse(doneList = listOf(Done("2025-01-20"), Done("2025-01-22"), Done("2025-02-03")))
        )
        assertEquals(3, ChallengeCalendar.getDayCount())
        assertTrue(ChallengeCalendar.containsDay(ChallengeDayInfo(2025, 1, 22)))
        assertFalse(ChallengeCalendar.containsDay(ChallengeDayInfo(2025, 1, 21)))

        // A null response changes nothing; the three days stay.
        ChallengeCalendar.updateResponse(null)
        assertEquals(3, ChallengeCalendar.getDayCount())

        // A new response replaces the done days rather than adding to them.
        ChallengeCalendar.updateResponse(NewYearActivityResponse(doneList = listOf(Done("2025-01-25"))))
        assertEquals(1, ChallengeCalendar.getDayCount())
        assertFalse(ChallengeCalendar.containsDay(ChallengeDayInfo(2025, 1, 22)))
    }

    @Test
    fun levelGivesItsTitle() {
        assertEquals("奋进舞徒", ChallengeCalendar.getLevelTitle())
        ChallengeCalendar.setResult(NewYearActivityResult(level = 2, challengeMinute = 95))
        assertEquals(2, ChallengeCalendar.getLevel())
        assertEquals("毅力舞侠", ChallengeCalendar.getLevelTitle())
        assertEquals(95, ChallengeCalendar.getChallengeMinute())
    }

    @Test
    fun statusFollowsServerTime() {
        // 0 before the first day, 1 from January 20 to February 12 inclusive, 2 after.
        assertEquals(0, statusOn(2025, 1, 19))
        assertEquals(1, statusOn(2025, 1, 20))
        assertEquals(1, statusOn(2025, 2, 12))
        assertEquals(2, statusOn(2025, 2, 13))
    }

    private fun statusOn(year: Int, month: Int, day: Int): Int {
        // clear zeroes every field first, so the time is exactly noon; Calendar months count from
        // 0, hence month - 1.
        val noon = Calendar.getInstance().apply { clear(); set(year, month - 1, day, 12, 0) }
        // TimeSync takes the server time as epoch milliseconds in a decimal string.
        TimeSync.setServerTime(noon.timeInMillis.toString())
        return ChallengeCalendar.getChallengeStatus()
    }
}
