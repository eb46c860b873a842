/*
 * Runs an undelivered-element handler on one element and turns any throwable it raises into an
 * UndeliveredElementException. bindCancellationFun wraps this as a cancellation callback, and
 * callUndeliveredElement hands any resulting exception to handleCoroutineException with the given
 * context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal fun <E> ((E) -> Unit).bindCancellationFun(element: E, context: CoroutineContext): (Throwable) -> Unit =
    { callUndeliveredElement(this, element, context) }

internal fun <E> callUndeliveredElement(v: (E) -> Unit, element: E, context: CoroutineContext) {
    callUndeliveredElementCatchingException(v, element, null)?.let { ex ->
        handleCoroutineException(context, ex)
    }
}

internal fun <E> callUndeliveredElementCatchingException(
    v: (E) -> Unit,
    element: E,
    undeliveredException: UndeliveredElementException? = null
): UndeliveredElementException? {
    try {
        v.invoke(element)
    } catch (ex: Throwable) {
        // A new exception is created when none is pending or the pending one already wraps this
        // same throwable; otherwise the throwable is added to the pending one as suppressed.
        if (undeliveredException == null || undeliveredException.cause === ex) {
            return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
        } else {
            undeliveredException.addSuppressed(ex)
        }
    }
    return undeliveredException
}
