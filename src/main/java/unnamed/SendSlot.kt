/*
 * Slot contract for resuming a receiver with an element and reading the poll result.
 */
package unnamed

interface SendSlot<E> {
  fun tryResumeReceive(element: E, idempotent: SlotOperation.Attempt?): ResumeToken?

  fun completeResumeReceive(element: E)

  fun getPollResult(): Any?
}
