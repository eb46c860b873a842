/*
 * Holds four int slots and head/tail indices that start at -1.
 */
package unnamed

abstract class SlotState {
    val slots = IntArray(4)
    var head = -1
    var tail = -1
}
