/*
 * Iterates over the array in order, throwing NoSuchElementException once every element has been
 * returned.
 */
package unnamed

import java.util.NoSuchElementException

class ArrayIterator<out T>(@JvmField val array: Array<out T>) : Iterator<T> {
    @JvmField var index: Int = 0
    override fun hasNext(): Boolean = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so index stays equal to array.size after a failed call.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
