/*
 * Context key for a ThreadLocal's element; keys wrapping the same ThreadLocal are equal.
 */
package unnamed

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadContextElement<*>>
