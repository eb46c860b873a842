package unnamed

/**
 * A job node is an entry on a [JobSupport] completion list.
 */
abstract class JobNode<out J : Job>(
  @JvmField val job: J
) : LockFreeLinkedListNode(), DisposableHandle, Incomplete {
  /**
   * A node counts as an active incomplete state with no list of its own.
   */
  override val isActive: Boolean get() = true
  override val list: NodeList? get() = null
  /**
   * Assumes the job is a JobSupport; the node removes itself from that job's list.
   */
  override fun dispose() = (job as JobSupport).removeNode(this as JobNode<JobSupport>)
  override fun toString(): String = "${classSimpleName}@${hexAddress}[job@${job.hexAddress}]"
}
