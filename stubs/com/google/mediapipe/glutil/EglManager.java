// Stands in for com.google.mediapipe.glutil.EglManager (MediaPipe, not served; native): the graph's EGL context. There is no
// EGL on the JVM: no context, native handle 0.
package com.google.mediapipe.glutil;

import javax.microedition.khronos.egl.EGLContext;

public class EglManager {

    public EglManager(Object parentContext) {
    }

    public EGLContext getContext() {
        return null;
    }

    public long getNativeContext() {
        return 0L;
    }
}
