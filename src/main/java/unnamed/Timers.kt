package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Counts down from [total] seconds: onTick gets the seconds left (total, total - 1, ... 1), one a
 * second, then onFinish runs. Cancelling the job stops it.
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

/**
 * Runs [onTick] every [period] ms after [initialDelay] ms, until the job is cancelled.
 */
fun startTicker(scope: CoroutineScope, period: Long, initialDelay: Long, onTick: () -> Unit): Job = scope.launch {
    delay(initialDelay)
    while (isActive) {
        onTick()
        delay(period)
    }
}
