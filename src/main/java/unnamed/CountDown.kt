package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Counts [total] seconds down in [scope]: onStart first, then onTick with the seconds left (total,
 * total - 1, …, 1), one a second, then onFinish. Cancelling the job stops it without onFinish.
 */
fun countDown(
    total: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null
): Job = scope.launch {
    onStart?.invoke()
    for (left in total downTo 1) {
        onTick(left)
        delay(1000)
    }
    onFinish?.invoke()
}
