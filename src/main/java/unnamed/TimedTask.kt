/*
 * An abstract Runnable holding a mutable timeNanos, zero by default, and a dispatcher that
 * defaults to ZeroValueSource.
 */
package unnamed

internal abstract class TimedTask(
    @JvmField var timeNanos: Long = 0,
    @JvmField var dispatcher: FrameCounter = ZeroValueSource
) : Runnable
