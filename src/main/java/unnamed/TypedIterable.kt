/*
 * The operator iterator() lets for-loops walk these values in order.
 */
package unnamed

public interface TypedIterable<out T> {
  public operator fun iterator(): Iterator<T>
}
