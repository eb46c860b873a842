/*
 * Runs a once-a-second countdown as a coroutine on the main thread, so its callbacks may touch
 * views.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Counts [total] seconds down on the main thread in [scope]: [onStart], then [onTick] with the seconds left
 * (total, total - 1, …, 1) once a second, then [onFinish]. A cancelled job calls no [onFinish].
 */
fun countDown(
    total: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit,
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null
): Job = scope.launch(Dispatchers.Main) {
    onStart?.invoke()
    for (left in total downTo 1) {
        onTick(left)
        // With a total of 3, the ticks are 3, 2 and 1, and the finish comes about 3 s after the
        // start; a total of 0 or less skips the ticks and finishes at once.
        delay(1000)
    }
    onFinish?.invoke()
}
