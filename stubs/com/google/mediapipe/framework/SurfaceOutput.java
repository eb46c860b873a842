// Stands in for com.google.mediapipe.framework.SurfaceOutput (MediaPipe, not served): where the graph would draw its video
// output; there is no GL rendering on the JVM, so it only keeps the surface and the flip.
package com.google.mediapipe.framework;

public class SurfaceOutput {
    private Object surface;
    private boolean flipY;

    public void setSurface(Object surface) {
        this.surface = surface;
    }

    public void setFlipY(boolean flip) {
        this.flipY = flip;
    }
}
