/*
 * Declares a suspending sink that takes one non-null value per emit.
 */
package unnamed

interface FlowEmitter<T : Any> {
    suspend fun emit(t: T)
}
