package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Throws the cancellation exception of the [Job] in this context if that job is not [active][Job.isActive].
 *
 * This function does not do anything if there is no [Job] in the context.
 */
@OptIn(InternalCoroutinesApi::class)
public fun CoroutineContext.ensureActive() {
    val job = get(Job)
    // With no Job in the context, nothing is checked.
    if (job != null && !job.isActive) {
        throw job.getCancellationException()
    }
}
