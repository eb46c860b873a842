/*
 * Keeps optional minimum and maximum CalendarDay bounds, where null means no limit on that side.
 * It answers whether dates fall inside them and picks the tube drawable for a range's start and
 * end cells. The setters convert the Calendar first, then check the order once both bounds are
 * set.
 */
package unnamed

import androidx.annotation.CheckResult
import androidx.annotation.DrawableRes
import java.util.Calendar

internal class DateRangeSelector {

  private var minDate: CalendarDay? = null
  private var maxDate: CalendarDay? = null

  /**
   * The Calendar goes through startOfDay before comparing, so any time on the min day itself
   * passes.
   */
  @CheckResult
  fun isNotBeforeMin(from: Calendar) =
      minDate == null || !isBeforeMin(CalendarDayFactory.from(from.startOfDay()))

  /**
   * Mirror of isNotBeforeMin, compared after endOfDay.
   */
  @CheckResult
  fun isNotAfterMax(from: Calendar) =
      maxDate == null || !isAfterMax(CalendarDayFactory.from(from.endOfDay()))

  /*
   * Returns the maximum date that can be selected as a Day.
   */
  @CheckResult fun getMaxDate() = maxDate?.calendar

  /*
   * Returns the minimum date that can be selected as a Day.
   */
  @CheckResult fun getMinDate() = minDate?.calendar

  @CheckResult
  @DrawableRes
  fun getStartDrawable(date: CalendarDay): Int {
    val calendar = date.calendar
    val lastWeek = calendar.weekOfMonth == calendar.lastWeekOfMonth
    return when {
      // Checks run in order: first row, then the cell one row below maxDate in the same column and
      // index, then last week of the month. maxDate must be set for any date past row 1.
      date.row == 1 -> // First row override
        R.drawable.ic_tube_start
      (date.row == maxDate!!.row + 1) && (date.column == maxDate!!.column) && (date.index == maxDate!!.index) ->
        R.drawable.ic_tube_start
      lastWeek ->
        R.drawable.ic_tube_end
      else -> R.drawable.ic_tube_middle
    }
  }

  @CheckResult
  @DrawableRes
  fun getEndDrawable(date: CalendarDay): Int {
    val calendar = date.calendar
    val lastWeek = calendar.weekOfMonth == calendar.lastWeekOfMonth
    return when {
      // Here the last-week test comes first, so it beats the row 1 override. minDate must be set
      // when neither of the first two cases matches.
      lastWeek ->
        R.drawable.ic_tube_end
      date.row == 1 -> // First row override
        R.drawable.ic_tube_start
      (date.row == minDate!!.row - 1) && (date.column == minDate!!.column) && (date.index == minDate!!.index) ->
        R.drawable.ic_tube_end
      else -> R.drawable.ic_tube_middle
    }
  }

  @CheckResult
  fun isAfterMax(c: CalendarDay?): Boolean {
    return c != null && maxDate != null && c > maxDate!!
  }

  @CheckResult
  fun isBeforeMin(c: CalendarDay?): Boolean {
    return c != null && minDate != null && c < minDate!!
  }

  fun setMaxDate(date: Calendar) {
    maxDate = CalendarDayFactory.from(date)
    validateRange()
  }

  fun setMinDate(date: Calendar) {
    minDate = CalendarDayFactory.from(date)
    validateRange()
  }

  private fun validateRange() {
    // if non-null, ensure that min date is strictly less than max date
    if (minDate == null || maxDate == null) {
      return
    }
    // Equal dates fail too; setting min and max to the same day throws IllegalStateException.
    check(minDate!! < maxDate!!) { "Min date must be less than max date." }
  }
}
