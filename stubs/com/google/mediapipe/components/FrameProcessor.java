// Stands in for com.google.mediapipe.components.FrameProcessor (MediaPipe, not served; its pose graph runs natively, on the GPU):
// for each camera frame it takes the next pose from a landmark source that a run or a test sets, and hands it, as the graph
// would, in a packet to the callbacks of the "pose_landmarks" stream. A frame with no pose gives no packet.
package com.google.mediapipe.components;

import android.content.Context;

import com.google.mediapipe.formats.proto.LandmarkProto;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.framework.PacketCallback;
import com.google.mediapipe.framework.SurfaceOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FrameProcessor {
    /** Where the poses come from: the pose seen in the next frame, or null for none. */
    public interface LandmarkSource {
        LandmarkProto.NormalizedLandmarkList nextLandmarks();
    }

    private static final String POSE_LANDMARKS_STREAM = "pose_landmarks";
    private static volatile LandmarkSource landmarkSource;
    private static final List<FrameProcessor> openProcessors = new CopyOnWriteArrayList<>();

    private final Map<String, List<PacketCallback>> callbacks = new HashMap<>();
    private final SurfaceOutput videoSurfaceOutput = new SurfaceOutput();
    private volatile boolean closed;

    public FrameProcessor(Context context, long parentNativeContext, String graphName, String inputStream, String outputStream) {
        openProcessors.add(this);
    }

    public static void setLandmarkSource(LandmarkSource source) {
        landmarkSource = source;
    }

    /** Feeds one frame to every open processor (what the camera does on a device); returns how many of them got a pose. */
    public static int pumpFrame() {
        int delivered = 0;
        for (FrameProcessor processor : openProcessors) {
            if (processor.onNewFrame()) delivered++;
        }
        return delivered;
    }

    public synchronized void addPacketCallback(String outputStream, PacketCallback callback) {
        List<PacketCallback> list = callbacks.get(outputStream);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(outputStream, list);
        }
        list.add(callback);
    }

    public SurfaceOutput getVideoSurfaceOutput() {
        return videoSurfaceOutput;
    }

    /** A camera frame arrived: the pose of the frame, if any, goes to the "pose_landmarks" callbacks. */
    public boolean onNewFrame() {
        LandmarkSource source = landmarkSource;
        if (closed || source == null) return false;
        LandmarkProto.NormalizedLandmarkList landmarks = source.nextLandmarks();
        if (landmarks == null) return false;
        List<PacketCallback> targets;
        Packet packet;
        synchronized (this) {
            packet = new Packet(landmarks.toByteArray());
            List<PacketCallback> list = callbacks.get(POSE_LANDMARKS_STREAM);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (PacketCallback callback : targets) {
            callback.process(packet);
        }
        return true;
    }

    public void close() {
        closed = true;
        openProcessors.remove(this);
    }
}
