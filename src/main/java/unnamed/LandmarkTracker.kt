/*
 * Works one detected pose at a time in onPoseDetected: start and stop gate the work, setFrames
 * swaps in new cells and forgets which were reported, and release drops the listener, the player
 * and the cells. Each call reads the player's position, maps the landmarks into a pose once, and
 * walks every unreported cell. Nothing is processed until a player is set and start has been
 * called.
 */
package unnamed

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.mediapipe.formats.proto.LandmarkProto
import com.torsavo.ai.FrameCell

/**
 * Scores the live pose against the reference frames of the item playing: each cell's frames open in
 * turn when the player's position reaches their timestamp, each open frame takes up to five samples
 * of the pose's similarity (FrameCell.processPose), and a cell whose last frame has closed is scored
 * (FrameCell.calcScore) and handed to [frameListener] once.
 */
class LandmarkTracker {
    var frameListener: ((FrameCell) -> Unit)? = null
    var player: SimpleExoPlayer? = null

    private var cells: List<FrameCell> = emptyList()
    /**
     * Holds the cells already handed to the listener, so each is reported once until setFrames
     * clears the set.
     */
    private val reported = HashSet<FrameCell>()
    /**
     * Volatile so that a start or stop made on one thread is seen by pose callbacks on another.
     */
    @Volatile
    private var running = false

    fun setFrames(frames: List<FrameCell>) {
        cells = frames
        reported.clear()
    }

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun release() {
        running = false
        frameListener = null
        player = null
        cells = emptyList()
    }

    fun onPoseDetected(landmarks: LandmarkProto.NormalizedLandmarkList) {
        if (!running) return
        // With no player, the pose is dropped and no cell changes.
        val position = player?.currentPosition ?: return
        val pose = PoseMapper.populatePose(landmarks)
        for (cell in cells) {
            // A cell with no frames can never open one, so it is skipped.
            if (cell in reported || cell.frames.isEmpty()) continue
            // The next reference frame opens once playback reaches its time; the one before closes.
            if (cell.nextIndex < cell.frames.size && position >= cell.getNextTimestamp()) {
                if (cell.nextIndex > 0) cell.setCurrentValid(false)
                cell.syncIndex()
                cell.setCurrentValid(true)
                cell.advance()
            }
            cell.processPose(pose)
            // Once reported, the cell is skipped in later calls.
            if (cell.hasScore()) {
                reported.add(cell)
                frameListener?.invoke(cell)
            }
        }
    }
}
