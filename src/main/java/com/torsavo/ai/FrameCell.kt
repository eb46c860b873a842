/*
 * Scores incoming poses against a sequence of template frames. processPose samples the frame at
 * currentIndex until it holds five similarity scores, then closes it. On the last frame it calls
 * calcScore, which averages each frame's final sample into a grade and score. advance only moves
 * nextIndex, and syncIndex must then copy it to currentIndex before processPose moves on.
 */
package com.torsavo.ai

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.torsavo.ai.model.Pose
import unnamed.Grade
import unnamed.Logger
import unnamed.PoseSimilarity

@SuppressLint("ParcelCreator")
class FrameCell() : Parcelable {
    var type: Int = 0
    var name: String? = null
    var scoreSum = 0.0
    var currentIndex = 0
    var nextIndex = 0
    var frames = mutableListOf<CFrame>()
    /**
     * Starts at -1 so hasScore stays false until calcScore sets a value of 0 or more.
     */
    var score = -1.0
    var averageScore = -1.0
    var grade = Grade.MISS
    private val sampleSize = 5
    private val presenceThreshold = 0.95

    fun syncIndex() {
        currentIndex = nextIndex
    }

    fun calcScore() {
        for (cFrame in frames) {
            // Only the last sample of each frame counts, and a frame with no samples adds 0.
            val norScore = cFrame.scores.lastOrNull() ?: 0.0
            Logger.log(this, "calcNormalizeScore: $norScore")
            scoreSum += norScore
        }
        // If frames were empty this would be 0.0 / 0, which is NaN; NaN fails every comparison
        // below and ends in MISS with score 0.
        averageScore = scoreSum / frames.size

        Logger.log(this, "当前帧相似度为: $averageScore")
        // Map the average similarity to a grade and a score within that grade's band
        if (averageScore >= 0.99) {
            grade = Grade.PERFECT
            score = (100 + (averageScore - 1.0) * 1000)
        } else if (averageScore >= 0.98) {
            grade = Grade.GREAT
            // Example: an average of 0.985 gives 90 + (0.985 - 0.99) * 1000 = 85.
            score = (90 + (averageScore - 0.99) * 1000)
        } else if (averageScore >= 0.965) {
            grade = Grade.NICE
            score = (80 + (averageScore - 0.98) * 1000)
        } else if (averageScore > 0.95) {
            grade = Grade.GOOD
            score = (65 + (averageScore - 0.965) * 1000)
        } else {
            grade = Grade.MISS
            score = 0.0
        }

    }

    fun processPose(pose: Pose): Double {
        val currentFrame = frames[currentIndex]
        if (!currentFrame.valid) {
            return -1.0
        }
        val template = currentFrame.pose!!
        // Once enough samples are collected the frame is closed; the last frame triggers scoring
        if (currentFrame.scores.size >= sampleSize) {
            // This call adds no sample; it marks the frame invalid, so later calls return -1 until
            // the index moves.
            setCurrentValid(false)
            if (isLastFrame()) {
                calcScore()
            }
        } else {
            // Poses at or below the presence threshold still count, as a 0 sample.
            if (pose.presence > presenceThreshold) {
                val poseSimilarity = PoseSimilarity.comparePoses(template, pose)
                currentFrame.scores.add(poseSimilarity)
            } else {
                currentFrame.scores.add(0.0)
            }
        }
        return score
    }

    fun getCurrentFrame(): CFrame {
        return frames[currentIndex]
    }

    fun getNextTimestamp(): Long {
        return frames[nextIndex].timestamp
    }

    fun hasScore(): Boolean {
        return score >= 0
    }

    fun isCurrentValid(): Boolean {
        return frames[currentIndex].valid
    }

    fun setCurrentValid(value: Boolean) {
        frames[currentIndex].valid = value
    }

    fun advance() {
        nextIndex++
    }

    fun isLastFrame(): Boolean {
        return currentIndex == frames.lastIndex
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a marker 1 is written, so createFromParcel returns a fresh FrameCell with default
        // fields.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FrameCell> {
        override fun createFromParcel(parcel: Parcel): FrameCell? {
            return if (parcel.readInt() == 0) {
                null
            } else {
                FrameCell()
            }
        }

        override fun newArray(size: Int): Array<FrameCell?> {
            return arrayOfNulls(size)
        }
    }
}
