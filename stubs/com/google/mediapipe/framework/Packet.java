// Stands in for com.google.mediapipe.framework.Packet (MediaPipe, not served; native): a graph output, here the serialized
// proto it carries.
package com.google.mediapipe.framework;

public class Packet {
    final byte[] protoBytes;

    public Packet(byte[] protoBytes) {
        this.protoBytes = protoBytes;
    }
}
