/*
 * Cancellation handler that disposes its handle and ignores the cause.
 */
package unnamed

class DisposeOnCancel(@JvmField val handle: DisposableHandle) : CancelHandler() {
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString() = "DisposeOnCancel[$handle]"
}
