/*
 * Resumes a continuation with a Result in one of three ways: dispatching it, queuing it on the
 * thread's unconfined event loop, or resuming it inline on the caller's thread. Any Continuation
 * other than DispatchedContinuation gets a plain resumeWith.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

@JvmField
val UNDEFINED = Symbol("UNDEFINED")

@JvmField
val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

fun getUNDEFINED(): Symbol = UNDEFINED

fun <T> Continuation<T>.dispatchResume(
    value: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    when (this) {
        is DispatchedContinuation -> {
            val state = value.toState(onCancellation)
            if (dispatcher.isDispatchNeeded(context)) {
                // State and mode are stored on the continuation before dispatch hands it off.
                _state = state
                resumeMode = 1
                dispatcher.dispatch(context, this)
            } else {
                val eventLoop = ThreadLocalEventLoop.eventLoop
                if (eventLoop.isUnconfinedLoopActive) {
                    // An unconfined loop is already running: queue instead of nesting
                    _state = state
                    resumeMode = 1
                    eventLoop.dispatchUnconfined(this)
                } else {
                    // On the inline path, the loop's use count is raised for the whole resume and
                    // lowered in finally, even when an exception was caught.
                    eventLoop.incrementUseCount(true)
                    try {
                        val job = context[Job]
                        // If the job is no longer active, the resume becomes a failure carrying
                        // its cancellation exception, and the given value is not delivered.
                        val cancelled = if (job != null && !job.isActive) {
                            val cause = job.getCancellationException()
                            cancelCompletedResult(state, cause)
                            resumeWith(Result.failure(cause))
                            true
                        } else {
                            false
                        }
                        if (!cancelled) {
                            val resumeContext = context
                            // The continuation's thread context is installed only around
                            // resumeWith and is restored in finally, even if resumeWith throws.
                            val oldValue = updateThreadContext(resumeContext, countOrElement)
                            try {
                                continuation.resumeWith(value)
                            } finally {
                                restoreThreadContext(resumeContext, oldValue)
                            }
                        }
                        // Drain the events queued while resuming
                        while (eventLoop.processUnconfinedEvent()) {}
                    } catch (e: Throwable) {
                        handleFatalException(e, null)
                    } finally {
                        eventLoop.decrementUseCount(true)
                    }
                }
            }
        }
        else ->
            resumeWith(value)
    }
}
