// Stands in for com.google.mediapipe.framework.PacketGetter (MediaPipe, not served; native): reads a packet's content.
package com.google.mediapipe.framework;

public class PacketGetter {

    public static byte[] getProtoBytes(Packet packet) {
        return packet.protoBytes;
    }
}
