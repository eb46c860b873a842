/*
 * Subclasses supply a component count and a FloatBuffer, and vertex count and byte stride follow
 * from them. Upload is left to subclasses.
 */
package unnamed

import java.nio.FloatBuffer

abstract class FloatBufferData : SlotState() {
    abstract val componentCount: Int
    abstract val buffer: FloatBuffer

    /**
     * For example, a limit of 12 floats with 3 components gives 4 vertices.
     */
    open fun getVertexCount() = buffer.limit() / componentCount

    // 4 bytes per float
    open fun getStrideBytes(): Int = componentCount * 4
    var count: Int = 0
    val data: FloatArray  = FloatArray(0)

    abstract fun upload()
}
