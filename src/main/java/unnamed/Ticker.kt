/*
 * Delays, then loops action and delay. The delays are cancellation points, so cancelling stops the
 * loop before another action. The action's own run time adds to each gap: period 1000 with a 200
 * ms action starts one every 1200 ms.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs [action] in [scope] after [initialDelay] ms and then every [period] ms, until the job is
 * cancelled or the scope ends.
 */
fun startTicker(scope: CoroutineScope, period: Long, initialDelay: Long, action: () -> Unit): Job =
    scope.launch {
        delay(initialDelay)
        while (isActive) {
            action()
            delay(period)
        }
    }
