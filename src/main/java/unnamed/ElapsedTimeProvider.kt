/*
 * Abstract base whose subclasses each supply a single Long timestamp.
 */
package unnamed

abstract class ElapsedTimeProvider {
    abstract val timestamp:Long
}
