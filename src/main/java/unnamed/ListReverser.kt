@file:JvmName("ListReverser")
@file:JvmMultifileClass

package unnamed

import java.util.Collections

/**
 * Reverses the elements of this list in place.
 */
fun <T> MutableList<T>.reverse() {
    // Mutates the receiver itself, and an empty list is left unchanged.
    Collections.reverse(this)
}
