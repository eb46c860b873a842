/*
 * Matches each landmark frame against the reference poses and reports only transitions to the
 * listener, not every frame. current holds the action last reported. stop and reset gate
 * processing, while setPoses or release clear current without sending a report.
 */
package unnamed

import com.google.mediapipe.formats.proto.LandmarkProto
import com.torsavo.ai.model.ActionPose

/**
 * 动作检测: compares each live landmark frame with the reference poses and tells its ResultListener
 * when one is taken (START), when another takes over (CHANGE) and when none is held any more (STOP).
 * A pose is taken when its similarity reaches the threshold; the closest one wins.
 */
class ActionCheckEngine {

    enum class State {
        START, CHANGE, STOP
    }

    private var poses: List<ActionPose> = emptyList()
    private var listener: ResultListener? = null
    private var threshold = 0.95f
    private var current: PoseAction? = null
    private var stopped = false

    fun setPoses(poses: List<ActionPose>) {
        this.poses = poses
        current = null
    }

    fun setResultListener(listener: ResultListener?) {
        this.listener = listener
    }

    fun setThreshold(threshold: Float) {
        this.threshold = threshold
    }

    fun processLandmarks(landmarks: LandmarkProto.NormalizedLandmarkList) {
        if (stopped || poses.isEmpty()) return
        val pose = PoseMapper.populatePose(landmarks)
        // For example, with scores of 0.97, 0.96 and 0.80 at threshold 0.95, the first two pass
        // and 0.97 wins. If no score reaches the threshold, matched is null.
        val matched = poses
            .map { it to PoseSimilarity.comparePoses(it, pose) }
            .filter { it.second >= threshold }
            .maxByOrNull { it.second }
            ?.first?.action
        val previous = current
        // The same action as before, including no action twice in a row, reports nothing.
        if (matched == previous) return
        current = matched
        when {
            // matched differs from previous at this point, so previous is not null when matched
            // is.
            matched == null -> listener?.onResult(previous!!, State.STOP)
            previous == null -> listener?.onResult(matched, State.START)
            else -> listener?.onResult(matched, State.CHANGE)
        }
    }

    /**
     * Ignores frames until reset.
     */
    fun stop() {
        stopped = true
    }

    /**
     * Forgets the pose held and checks frames again.
     */
    fun reset() {
        current = null
        stopped = false
    }

    fun release() {
        listener = null
        poses = emptyList()
        current = null
    }
}
