/*
 * Iterator whose hasNextSuspend check may suspend, while next never suspends.
 */
package unnamed

interface SuspendingIterator<out E> {

  operator fun next(): E

  suspend fun hasNextSuspend(): Boolean
}
