/*
 * Dispatches work through a supplied Executor, calling initialize during construction.
 */
package unnamed

import java.util.concurrent.Executor

internal class ExecutorDispatcher(@JvmField val executor: Executor) : ExecutorDispatcherBase() {

    init {
        initialize()
    }

    override fun getDispatchExecutor(): Executor = executor
}
