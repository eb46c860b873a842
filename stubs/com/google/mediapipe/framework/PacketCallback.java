// Stands in for com.google.mediapipe.framework.PacketCallback (MediaPipe, not served): receives the packets of an output stream.
package com.google.mediapipe.framework;

public interface PacketCallback {
    void process(Packet packet);
}
