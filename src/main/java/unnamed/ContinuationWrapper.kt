/*
 * Holds a continuation and passes a completion state back to it, converting the state with g61.a
 * first. callerFrame exposes that continuation only when it is also a q01, otherwise null.
 */
package unnamed

open class ContinuationWrapper<T>(
    context: h01,
    @JvmField
    val continuation: e01<T>
) : f51<T>(context, true), q01 {
    final override val callerFrame: q01? get() = continuation as? q01
    final override fun getStackTraceElement(): StackTraceElement? = null
    final override fun b0() = true

    // Resumes the caller through its interceptor
    override fun C(state: Any?) {
        vb1.c(k01.b(continuation), g61.a(state, continuation))
    }

    // Resumes the caller directly
    override fun C0(state: Any?) {
        continuation.resumeWith(g61.a(state, continuation))
    }

    fun getJob(): a81? {
        return c.get(a81.H)
    }
}
