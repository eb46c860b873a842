/*
 * Contract for feeding in MediaPipe landmark lists, with a PoseAction callback setter and release.
 */
package unnamed

import com.google.mediapipe.formats.proto.LandmarkProto

interface LandmarkDetector {
    fun setResultCallback(callback: (PoseAction) -> Unit)
    fun processLandmarks(landmarks: LandmarkProto.NormalizedLandmarkList)
    fun release()
}
