/*
 * Identifies a calendar day by its year, month and day, with equality and hashing based on those
 * three fields and a "year-month-day" string form.
 */
package com.torsavo.cloudlearning.data.model.bean

data class ChallengeDayInfo(var year: Int = 0, var month: Int = 0, var day: Int = 0) : Comparator<ChallengeDayInfo> {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChallengeDayInfo

        if (year != other.year) return false
        if (month != other.month) return false
        if (day != other.day) return false

        return true
    }

    override fun hashCode(): Int {
        var result = year
        result = 31 * result + month
        result = 31 * result + day
        return result
    }

    override fun toString(): String {
        return "$year-$month-$day"
    }

    /**
     * Orders by year, then month, then day, returning the difference, so days 9 and 3 in the same
     * year and month give 6. Only the arguments are compared, so any instance can serve as the
     * comparator.
     */
    override fun compare(o1: ChallengeDayInfo, o2: ChallengeDayInfo): Int {
        return if (o1.year == o2.year) {
            if (o1.month == o2.month) {
                o1.day - o2.day
            } else {
                o1.month - o2.month
            }
        } else {
            o1.year - o2.year
        }
    }
}
