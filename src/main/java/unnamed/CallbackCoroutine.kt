/*
 * A coroutine holding one value. After the base tryComplete succeeds, it hands that value to
 * onCompletion through callUndeliveredElement, using the parent's context.
 */
package unnamed

internal class CallbackCoroutine<E>(
    value: E,
    parentContext: AbstractCoroutineContext<Unit>,
    private val onCompletion: (E) -> Unit
) : AbstractCoroutine<E>(value, parentContext) {
    override fun runCallback() {
        callUndeliveredElement(onCompletion, value, parentContext.context)
    }

    override fun tryComplete(): Boolean {
        // A failed completion returns before the callback, so onCompletion runs only on success.
        if (!super.tryComplete()) return false
        runCallback()
        return true
    }
}
