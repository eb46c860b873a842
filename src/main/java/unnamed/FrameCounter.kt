/*
 * Contract for a resettable frame count exposed as a read-only property.
 */
package unnamed

// 帧计数器接口
interface FrameCounter {
    fun reset()
    val frameCount: Int
}
