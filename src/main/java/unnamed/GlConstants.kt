/*
 * Holds OpenGL ES enum values for the app's GL code, exposed through public getX functions because
 * the fields are private. Most values pass through GlEnumLookup.lookup when the object is first
 * initialised. A few are kept as plain literals, and the two texture-filter values are stored as
 * Float.
 */
package unnamed

import android.opengl.GLES20
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * OpenGL常量
 */
object GlConstants {
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private val SHADER_STORAGE_BUFFER = GlEnumLookup.lookup(0x90D2)
    private val VIEWPORT = 0x0BA2
    private val UNSIGNED_BYTE = GlEnumLookup.lookup(0x1401)
    private val FLOAT = GlEnumLookup.lookup(0x1406)
    private val RGBA = GlEnumLookup.lookup(0x1908)
    private val TRIANGLES = GlEnumLookup.lookup(0x0004)
    private val TRIANGLE_FAN = GlEnumLookup.lookup(0x0006)
    private val TRIANGLE_STRIP = GlEnumLookup.lookup(0x0005)
    /**
     * Built from the GLES20 constant rather than a literal, yet still passed through the lookup
     * like its neighbours.
     */
    private val TEXTURE0 = GlEnumLookup.lookup(GLES20.GL_TEXTURE0)
    private val TEXTURE_EXTERNAL = GlEnumLookup.lookup(0x8D65)
    private val TEXTURE_MIN_FILTER = GlEnumLookup.lookup(0x2801)
    private val TEXTURE_MAG_FILTER = GlEnumLookup.lookup(0x2800)
    private val TEXTURE_WRAP_S = GlEnumLookup.lookup(0x2802)
    private val TEXTURE_WRAP_T = GlEnumLookup.lookup(0x2803)
    /**
     * Kept as a raw literal, unlike the looked-up values, so getCLAMP_TO_EDGE returns it
     * unchanged.
     */
    private val CLAMP_TO_EDGE = 0x812F
    /**
     * Stored as Float so getNEAREST and getLINEAR can go straight into float parameters such as
     * GLES20.glTexParameterf.
     */
    private val NEAREST = 0x2600.toFloat()
    private val LINEAR = 0x2601.toFloat()
    private val FRAMEBUFFER = GlEnumLookup.lookup(0x8D40)
    private val FRAMEBUFFER_COMPLETE = GlEnumLookup.lookup(0x8CD5)
    private val COLOR_ATTACHMENT0 = GlEnumLookup.lookup(0x8CE0)
    private val COMPILE_STATUS = GlEnumLookup.lookup(0x8B81)
    private val LINK_STATUS = GlEnumLookup.lookup(0x8B82)
    private val VERTEX_SHADER = GlEnumLookup.lookup(0x8B31)
    private val FRAGMENT_SHADER = GlEnumLookup.lookup(0x8B30)
    /**
     * ZERO and ONE are plain literals, returned as they are by getZERO and getONE.
     */
    private val ZERO = 0x00
    private val ONE = 0x01

    /**
     * Each getter only returns its private field, which is fixed once the object is initialised.
     */
    fun getFLOAT(): Int {
        return FLOAT
    }

    fun getTRIANGLE_STRIP(): Int {
        return TRIANGLE_STRIP
    }

    fun getTEXTURE0(): Int {
        return TEXTURE0
    }

    fun getTEXTURE_EXTERNAL(): Int {
        return TEXTURE_EXTERNAL
    }

    fun getTEXTURE_MIN_FILTER(): Int {
        return TEXTURE_MIN_FILTER
    }

    fun getTEXTURE_MAG_FILTER(): Int {
        return TEXTURE_MAG_FILTER
    }

    fun getTEXTURE_WRAP_S(): Int {
        return TEXTURE_WRAP_S
    }

    fun getTEXTURE_WRAP_T(): Int {
        return TEXTURE_WRAP_T
    }

    fun getCLAMP_TO_EDGE(): Int {
        return CLAMP_TO_EDGE
    }

    fun getNEAREST(): Float {
        return NEAREST
    }

    fun getLINEAR(): Float {
        return LINEAR
    }

    fun getCOMPILE_STATUS(): Int {
        return COMPILE_STATUS
    }

    fun getLINK_STATUS(): Int {
        return LINK_STATUS
    }

    fun getVERTEX_SHADER(): Int {
        return VERTEX_SHADER
    }

    fun getFRAGMENT_SHADER(): Int {
        return FRAGMENT_SHADER
    }

    fun getZERO(): Int {
        return ZERO
    }

    fun getONE(): Int {
        return ONE
    }
}
