/*
 * Exposes two named marker objects as static fields for Java callers.
 */
package unnamed

object ResultSentinels {
    @JvmField
    val noDecision: Any = Symbol("NO_DECISION")

    @JvmField
    val retryAtomic: Any = Symbol("RETRY_ATOMIC")
}
