package unnamed

/**
 * Interface that exceptions may implement to create copies of themselves.
 */
interface CopyableThrowable<T> where T : Throwable, T : CopyableThrowable<T> {

  /**
   * Creates a copy of the current exception.
   */
  fun createCopy(): T?
}
