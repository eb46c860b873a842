/*
 * Orders items by their nodes' rank; isBefore is false when either node is null. toString joins
 * getClassName and getIdentityHash with "@".
 */
package unnamed

abstract class SortableItem {

    fun isBefore(other: SortableItem): Boolean {
        val node = getNode()
        val otherNode = other.getNode()
        return node != null && otherNode != null && node.rank() < otherNode.rank()
    }

    abstract fun getNode(): Node<*>?

    abstract fun apply(value: Any?): Any?

    override fun toString(): String {
        return "${getClassName(this)}@${getIdentityHash(this)}"
    }
}
