// Stands in for com.google.mediapipe.components.ExternalTextureConverter (MediaPipe, not served; converts camera textures with
// GL): passes each frame of the camera's SurfaceTexture on to its consumer, the FrameProcessor.
package com.google.mediapipe.components;

import android.graphics.SurfaceTexture;

import javax.microedition.khronos.egl.EGLContext;

public class ExternalTextureConverter {
    private FrameProcessor consumer;
    private SurfaceTexture surfaceTexture;
    private int rotation;
    private boolean flipY;

    public ExternalTextureConverter(EGLContext parentContext, int numBuffers) {
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFlipY(boolean flip) {
        this.flipY = flip;
    }

    public void setConsumer(FrameProcessor consumer) {
        this.consumer = consumer;
    }

    public void setSurfaceTextureAndAttachToGLContext(SurfaceTexture texture, int width, int height) {
        if (surfaceTexture != null) surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture = texture;
        texture.setOnFrameAvailableListener(t -> {
            FrameProcessor target = consumer;
            if (target != null) target.onNewFrame();
        });
    }

    public void close() {
        if (surfaceTexture != null) surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture = null;
        consumer = null;
    }
}
