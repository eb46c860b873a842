/*
 * A cancel handler that removes its linked-list node whenever it is invoked, whether the throwable
 * is null or not.
 */
package unnamed

internal class RemoveOnCancel(@JvmField val node: LinkedListNode) : AbstractCancelHandler() {

    override fun onCancelled(e: Throwable?) { node.remove() }
    override fun invoke(e: Throwable?) { onCancelled(e) }
    override fun toString() = "RemoveOnCancel[$node]"
}
