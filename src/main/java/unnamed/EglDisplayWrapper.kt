/*
 * Holds an optional EGL display and prints it under an EglDisplay label.
 */
package unnamed

import android.opengl.EGLDisplay

data class EglDisplayWrapper(val display: EGLDisplay?) {
    override fun toString(): String = "EglDisplay(native=$display)"
}
