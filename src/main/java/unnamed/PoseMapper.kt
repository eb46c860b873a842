/*
 * Converts MediaPipe pose landmarks, given either as a NormalizedLandmarkList proto or as a list
 * of Landmark models, into KeyPoint lists and Pose objects. It also computes landmark bounding
 * boxes. toKeyPoints pairs each entry of BodyParts.allParts() with the landmark at the same index.
 * populatePose then keeps only the key parts found among those points and folds their presence and
 * visibility into the pose.
 */
package unnamed

import android.graphics.RectF
import com.torsavo.ai.model.KeyPoint
import com.torsavo.ai.model.Landmark
import com.torsavo.ai.model.Pose
import com.google.mediapipe.formats.proto.LandmarkProto

object PoseMapper {

    /**
     * The box spans the smallest and largest x and y of all landmarks, in their normalized units.
     * minOf and maxOf throw NoSuchElementException on an empty list.
     */
    fun getBoundingBox(poseLandmarks: LandmarkProto.NormalizedLandmarkList): RectF {
        return RectF().apply {
            left = poseLandmarks.landmarkList.minOf { it.x }
            right = poseLandmarks.landmarkList.maxOf { it.x }
            top = poseLandmarks.landmarkList.minOf { it.y }
            bottom = poseLandmarks.landmarkList.maxOf { it.y }
        }
    }

    /**
     * Same box as the proto overload, computed from a plain landmark list.
     */
    fun getBoundingBox(landmarkList: List<LandmarkProto.NormalizedLandmark>): RectF {
        return RectF().apply {
            left = landmarkList.minOf { it.x }
            right = landmarkList.maxOf { it.x }
            top = landmarkList.minOf { it.y }
            bottom = landmarkList.maxOf { it.y }
        }
    }


    fun populatePose(
        poseLandmarks: LandmarkProto.NormalizedLandmarkList,
        pose: Pose = Pose()
    ): Pose {

        val keyPoints = toKeyPoints(poseLandmarks)

        var sumPresence = 0f
        var sumVisibility = 0f
        // Each key part takes the first point with a matching bodyPart. A missing part is logged
        // and dropped, so the list can be shorter than keyParts().
        pose.keyPoints = BodyParts.keyParts().mapIndexedNotNull { index, bodyPart ->
            keyPoints.firstOrNull { point -> point.bodyPart == bodyPart }?.apply {
                sumPresence += presence
                sumVisibility += visibility
            } ?: run {
                Logger.log(PoseMapper, "点位$bodyPart: 为null!!!")
                null
            }
        }
        // The divisor is fixed at 15, not the number of matched points. For example, 14 found
        // points each with visibility 1.0 give 14/15 ≈ 0.93.
        pose.visibility = sumVisibility / 15
        pose.presence = sumPresence / 15

        return pose
    }

    /**
     * Entry i of allParts() reads landmark i. The proto must therefore hold at least as many
     * landmarks as allParts() has entries, or getLandmark throws.
     */
    fun toKeyPoints(poseLandmarks: LandmarkProto.NormalizedLandmarkList): List<KeyPoint> {
        return BodyParts.allParts().mapIndexed { index, bodyPart ->
            KeyPoint().apply {
                this.bodyPart = bodyPart
                this.position.x = poseLandmarks.getLandmark(index).x
                this.position.y = poseLandmarks.getLandmark(index).y
                this.presence = poseLandmarks.getLandmark(index).presence
                this.visibility = poseLandmarks.getLandmark(index).visibility
            }
        }
    }

    /**
     * Same matching, logging and fixed divide-by-15 averaging as the proto overload, over Landmark
     * models.
     */
    fun populatePose(poseLandmarks: List<Landmark>, pose: Pose = Pose()): Pose {
        val keyPoints = toKeyPoints(poseLandmarks)
        var sumPresence = 0f
        var sumVisibility = 0f
        pose.keyPoints = BodyParts.keyParts().mapIndexedNotNull { _, bodyPart ->
            keyPoints.firstOrNull { point -> point.bodyPart == bodyPart }?.apply {
                sumPresence += presence
                sumVisibility += visibility
            } ?: run {
                Logger.log(PoseMapper, "点位$bodyPart: 为null!!!")
                null
            }
        }
        pose.visibility = sumVisibility / 15
        pose.presence = sumPresence / 15
        return pose
    }

    /**
     * Indexing throws IndexOutOfBoundsException when poseLandmarks is shorter than allParts().
     */
    fun toKeyPoints(poseLandmarks: List<Landmark>): List<KeyPoint> {
        return BodyParts.allParts().mapIndexed { index, bodyPart ->
            KeyPoint().apply {
                this.bodyPart = bodyPart
                this.position.x = poseLandmarks[index].x
                this.position.y = poseLandmarks[index].y
                this.visibility = poseLandmarks[index].visibility
                this.presence = poseLandmarks[index].presence
            }
        }
    }

}
