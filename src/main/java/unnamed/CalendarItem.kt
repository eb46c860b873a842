/*
 * Models calendar grid cells: a day with weekday, month, date and selection flag, or a weekday
 * header.
 */
package unnamed

import java.time.DayOfWeek
import java.time.Month

sealed class CalendarItem {

    data class DayOfMonth constructor(
        val dayOfWeek: DayOfWeek,
        val month: Month,
        val date: Int = -1,
        val isSelected: Boolean = false,
    ) : CalendarItem()

    data class WeekHeader constructor(
        val dayOfWeek: DayOfWeek
    ) : CalendarItem()
}
