/*
 * Helpers for building coroutine scopes, for running a block in a scope that is a child of the
 * caller's coroutine without dispatching first, and for testing whether a scope is active.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal object CoroutineUtils {

    fun createScope(context: CoroutineContext): CoroutineScope {
        // Adds a fresh Job when the context has none, so the scope always has a Job.
        if (context[Job] == null) {
            return ContextScope(context + Job())
        }
        return ContextScope(context)
    }

    // 在调用方协程中直接启动作用域协程，未挂起时立即返回结果
    suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            val coroutine = ScopeCoroutine(continuation.context, continuation)
            coroutine.startUndispatchedOrReturn(coroutine, block)
        }

    fun CoroutineScope.isScopeActive(): Boolean {
        // A scope with no Job counts as active.
        return coroutineContext[Job]?.isActive ?: true
    }
}
