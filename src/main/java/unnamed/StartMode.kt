/*
 * Selects how a block is started. DEFAULT, ATOMIC and UNDISPATCHED each hand block, receiver and
 * completion to their own starter. LAZY starts nothing in start, and isLazy identifies it.
 */
package unnamed

/**
 * 启动模式
 *
 * [DEFAULT]: 立即安排协程的执行
 *
 * [LAZY]: 只有在需要时才启动协程
 *
 * [ATOMIC]: 立即安排协程执行
 *
 * [UNDISPATCHED]: 立即执行协程
 */
enum class StartMode {
    DEFAULT, LAZY, ATOMIC, UNDISPATCHED;

    fun <R, T> start(block: (R, Continuation<T>) -> Any?, receiver: R, completion: Continuation<T>) {
        when (this) {
            DEFAULT -> CancellableStart.start(block, receiver, completion)
            ATOMIC -> DirectStart.start(block, receiver, completion)
            UNDISPATCHED -> UndispatchedStart.start(block, receiver, completion)
            LAZY -> Unit
        }
    }

    val isLazy: Boolean get() = this === LAZY
}
