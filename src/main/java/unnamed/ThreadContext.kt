/*
 * Saves and restores per-thread state for the ThreadStateElements in a coroutine context.
 * computeInitialState reduces the context to 0, to its single element, or to an element count.
 * updateThreadContext uses that result to call updateState and returns a token.
 * restoreThreadContext must receive that token with the same context so it can call restoreState
 * on the same elements.
 */
package unnamed

internal object ThreadContext {
    @JvmField
    val ZERO_MARKER = Symbol("ZERO")

    /**
     * The fold starts from 0: the first element replaces 0 with itself, and each later element
     * turns a non-Int result into 1 + 1 = 2, then 3, and so on; two elements A and B give 0 → A →
     * 2.
     */
    @JvmField
    val countCombiner = { res: Any?, element: CoroutineContext.Element ->
        if (element is ThreadStateElement<*>) {
            ((res as? Int) ?: 1).let { size ->
                if (size == 0) {
                    element
                } else {
                    size + 1
                }
            }
        } else {
            res
        }
    }

    /**
     * Keeps the first ThreadStateElement found and ignores later ones.
     */
    @JvmField
    val elementFinder = { res: ThreadStateElement<*>?, element: CoroutineContext.Element ->
        when {
            res != null -> res
            element is ThreadStateElement<*> -> element
            else -> null
        }
    }

    /**
     * Each element's updateState result is appended to the shared ThreadState in fold order.
     */
    @JvmField
    val stateUpdater = { state: ThreadState, element: CoroutineContext.Element ->
        element.let { e ->
            if (e is ThreadStateElement<*>) {
                state.append(e.updateState(state.context()))
            }
        }
        state
    }

    /**
     * This fold visits elements in the same order as the update fold, so the values taken from the
     * state are handed back in the order they were appended.
     */
    @JvmField
    val restorer = { state: ThreadState, element: CoroutineContext.Element ->
        element.let { e ->
            if (e is ThreadStateElement<*>) {
                (e as ThreadStateElement<Any?>).restoreState(state.context(), state.take())
            }
        }
        state
    }

    internal fun updateThreadContext(
        context: CoroutineContext,
        oldState: Any?
    ): Any? {
        // A caller may pass the result of computeInitialState as oldState so the context is not
        // counted again.
        val state = oldState ?: computeInitialState(context)
        // A non-Int state is the single element, and its updateState return value becomes the
        // token.
        return if (state is Int) {
            if (state == 0) {
                ZERO_MARKER
            } else {
                context.fold(ThreadState(context, state), stateUpdater)
            }
        } else {
            (state as ThreadStateElement<Any?>).updateState(context)
        }
    }

    internal fun restoreThreadContext(
        context: CoroutineContext,
        oldState: Any?
    ) {
        if (oldState === ZERO_MARKER) return
        if (oldState is ThreadState) {
            oldState.rewind()
            context.fold(oldState, restorer)
        } else {
            // The token came from the single-element path, so the element is looked up again with
            // elementFinder.
            val threadState = context.fold(null, elementFinder) as ThreadStateElement<Any?>
            threadState.restoreState(context, oldState)
        }
    }

    /**
     * The !! holds because the fold starts from 0 and the combiner only returns an Int or an
     * element.
     */
    fun computeInitialState(context: CoroutineContext): Any =
        context.fold(0, countCombiner)!!
}
