/*
 * Compares characters, optionally ignoring case: it tests plain equality, then equality after
 * uppercasing, then equality after lowercasing those uppercased forms.
 */
package unnamed

internal open class StringHelper {

    companion object {
        @JvmStatic
        fun Char.equals(other: Char, ignoreCase: Boolean = false): Boolean {
            if (this == other) return true
            if (!ignoreCase) return false
            val thisUpper = this.uppercaseChar()
            val otherUpper = other.uppercaseChar()
            return thisUpper == otherUpper ||
                   thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
        }
    }
}
