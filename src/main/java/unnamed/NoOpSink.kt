/*
 * A single shared FlowEmitter of Any whose emit discards every value and returns at once.
 */
package unnamed

internal object NoOpSink : FlowEmitter<Any> {
    override suspend fun emit(value: Any) {}
}
