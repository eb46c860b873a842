/*
 * Holds the tallies for one scored run: a count for each grade, the points, the score, and the
 * total used to turn that score into a ratio. reset() clears only the per-run figures. It keeps
 * totalCount, totalDuration, totalPoint, the practice counts and the list, so the same object can
 * be reused for the next run.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ComparatorResult(
    // 总的动作数量
    var totalCount: Int = 0,
    // 当前播放时间
    var duration: Long = 0,
    // 总的播放时间
    var totalDuration: Long = 0,

    // 完美的数量
    var greatCount: Int = 0,
    // 一般的数量
    var goodCount: Int = 0,
    // 较好的数量
    var niceCount: Int = 0,
    // 不好的数量
    var missCount: Int = 0,
    //完美1的数量
    var perfectCount: Int = 0,
    // 总积分
    var integral: Int = 0,
    // 总的分数
    var score: Float = 0f,
    // 计算得分比例时使用的总分
    var totalPoint: Float = 0f,
    var practiceCount: Int = 0,
    var countHomeWorkTodayPracticesNumber: Int = 0,

    var practicesTimeBoardVos: MutableList<PracticesTimeBoardVo> = mutableListOf()
) : Parcelable {
    fun reset() {
        duration = 0
        greatCount = 0
        goodCount = 0
        niceCount = 0
        missCount = 0
        perfectCount = 0//完美1
        integral = 0
        score = 0f
    }

    /**
     * Gives a percentage. For example, a score of 45 with a totalPoint of 60 gives 75. A
     * totalPoint of zero returns zero rather than dividing.
     */
    fun transProgress(): Float {
        return if (totalPoint == 0f) totalPoint else ((score / totalPoint) * 100)
    }

    val scoreProportion: Float
        get() = if (totalPoint == 0f) totalPoint else score / totalPoint
}
