/*
 * Draws a quad spanning normalized device coordinates -1 to 1 as one triangle strip. Its four 2D
 * vertices are held in a float buffer that draw reads.
 */
package unnamed

import android.opengl.GLES20
import java.nio.FloatBuffer

open class FullScreenQuad: BaseQuad() {
    private var vertexBuffer: FloatBuffer = BufferUtils.createFloatBuffer(QUAD_COORDS.size).apply {
        put(QUAD_COORDS)
        // clear() moves the position back to zero after put, so reads start at the first vertex.
        clear()
    }

    override fun draw() {
        Logger.checkGlError("glDrawArrays start")
        GLES20.glDrawArrays(Primitive.triangleStrip(), 0, vertexCount)
        Logger.checkGlError("glDrawArrays end")
    }

    override fun getVertexBuffer(): FloatBuffer { return vertexBuffer }

    companion object {
        /**
         * The order is bottom-left, bottom-right, top-left, top-right, so the strip forms two
         * triangles that cover the whole quad.
         */
        private val QUAD_COORDS = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f)
    }
}
