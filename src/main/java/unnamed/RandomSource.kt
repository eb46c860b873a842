/*
 * Keeps one lazily created java.util.Random behind getInstance. nextInt shifts Random's zero-based
 * bound, so nextInt(3, 7) gives 3 to 6; until must exceed from, or Random throws.
 */
package unnamed

import java.util.Random

/** The app's one source of random numbers (the settings lock's numerals). */
class RandomSource private constructor() {

    private val random = Random()

    /** A number from [from] (inclusive) to [until] (exclusive). */
    fun nextInt(from: Int, until: Int): Int = from + random.nextInt(until - from)

    companion object {
        private val source by lazy { RandomSource() }

        @JvmStatic
        fun getInstance(): RandomSource = source
    }
}
