/*
 * Adapts a FlowEmitter to FlowCollector by passing each emitted value straight to it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class FlowCollectorAdapter<T : Any>(
    private val action: FlowEmitter<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        action.emit(value)
    }
}
