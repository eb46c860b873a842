/*
 * Holds key points with averaged presence and visibility; buildPosePart copies the points for
 * chosen body parts into a new Pose.
 */
package com.torsavo.ai.model

import unnamed.BodyPart
import unnamed.Logger

open class Pose {

    fun buildPosePart(bodyPartList: List<BodyPart>): Pose {
        val pose = Pose()
        val keyPointsArr = mutableListOf<KeyPoint>()
        var presenceSum = 0.0f
        var visibilitySum = 0.0f
        bodyPartList.forEach { bodyPart ->
            val keyPoint = keyPoints.find { keyPoint -> keyPoint.bodyPart == bodyPart }

            if (keyPoint != null) {
                presenceSum += keyPoint.presence
                visibilitySum += keyPoint.visibility
                keyPointsArr.add(keyPoint)
            } else {
                Logger.log(this, "点位${bodyPart}: 为null!!!")
            }
        }
        pose.keyPoints = keyPointsArr
        // Divides by the number of parts requested, not found: 3 of 4 found at presence 0.9 gives
        // 2.7 / 4 = 0.675.
        pose.visibility = visibilitySum / bodyPartList.size
        pose.presence = presenceSum / bodyPartList.size
        return pose
    }

    var presence = 0.0f
    var visibility = 0.0f
    var keyPoints: List<KeyPoint> = arrayListOf()
}
