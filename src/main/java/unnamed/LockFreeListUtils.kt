package unnamed

internal object LockFreeListUtils {
    val CONDITION_FALSE: Any = Symbol("CONDITION_FALSE")

    val LIST_EMPTY: Any = Symbol("LIST_EMPTY")

    @JvmStatic
    internal fun getConditionFalse(): Any = CONDITION_FALSE

    // Unwraps a node reference; otherwise the value itself must be the node.
    internal fun Any?.toNode(): LockFreeLinkedListNode {
        (((this as? NodeRef)?.ref))?.let { return it }
        this as LockFreeLinkedListNode
        return this
    }
}
