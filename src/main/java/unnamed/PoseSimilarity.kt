/*
 * Turns two poses into comparable vectors and scores them through a replaceable SimilarityMetric.
 * comparePoses returns -1.0 unless both poses have the same nonzero keypoint count. It then runs
 * buildPoseVector, which chains extractPoseData, applyTransform and normalize, on each pose. The
 * final score comes from the delegate, to which similarity forwards.
 */
package unnamed

import com.torsavo.ai.model.Pose
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 姿势相似度管理单例类
 * 提供姿势相似度计算和策略调度的核心功能
 */
object PoseSimilarity : SimilarityMetric {

    override fun similarity(poseVector1: List<Double>, poseVector2: List<Double>, presenceVector: List<Double>): Double {
        return delegate.similarity(poseVector1, poseVector2, presenceVector)
    }

    /**
     * 向量归一化方法
     * @param vectorPoseXY 输入向量
     * @return 归一化后的向量
     */
    fun normalize(vectorPoseXY: List<Double>): List<Double> {
        var norm = 0.0
        for (it in vectorPoseXY) {
            norm += it.pow(2)
        }
        norm = sqrt(norm)
        // Divides each entry by the vector's Euclidean length; for example, [3, 4] has length 5
        // and becomes [0.6, 0.8]. An all-zero vector gives NaN entries.
        return vectorPoseXY.map { it / norm }
    }

    /**
     * 提取姿势数据
     * @param pose 输入姿势
     * @return 包含关键点坐标、缩放变换值和存在分数的数组
     */
    fun extractPoseData(pose: Pose): Array<List<Double>> {
        val vectorPoseXY = ArrayList<Double>()
        var minX = Double.POSITIVE_INFINITY
        var minY = Double.POSITIVE_INFINITY
        var maxNumber = Double.NEGATIVE_INFINITY
        val vectorPresenceScore = ArrayList<Double>()
        var presenceScore = 0.0
        // Coordinates are interleaved as x0, y0, x1, y1, and maxNumber is the largest x or y seen,
        // shared by both axes.
        pose.keyPoints.forEachIndexed { index, keyPoint ->
            val poseX = keyPoint.position.x.toDouble()
            val poseY = keyPoint.position.y.toDouble()
            vectorPoseXY.add(poseX)
            vectorPoseXY.add(poseY)

            minX = minOf(minX, poseX)
            minY = minOf(minY, poseY)
            maxNumber = max(maxNumber, max(poseX, poseY))

            val score = keyPoint.presence.toDouble()
            vectorPresenceScore.add(score)
            presenceScore += score
        }
        // The summed presence is appended, so this list holds one more entry than there are
        // keypoints.
        vectorPresenceScore.add(presenceScore)
        val vectorMaxXY = ArrayList<Double>()
        // The transform is [minX/max, minY/max, max]; for example, minX 10, minY 20 and max 200
        // give [0.05, 0.1, 200].
        vectorMaxXY.add(minX / maxNumber)
        vectorMaxXY.add(minY / maxNumber)
        vectorMaxXY.add(maxNumber)
        return arrayOf(vectorPoseXY, vectorMaxXY, vectorPresenceScore)
    }

    /**
     * 应用坐标变换
     * @param vectorPoseXY 原始坐标数组
     * @param transformValues 变换值数组
     * @return 变换后的坐标数组
     */
    fun applyTransform(vectorPoseXY: List<Double>, transformValues: List<Double>): List<Double> {
        val transformX = transformValues[0]
        val transformY = transformValues[1]
        val transformZ = transformValues[2]
        // Even indices are x and odd indices are y, matching extractPoseData's order. Dividing by
        // the max and then subtracting min/max moves the smallest x and y to 0. For example, x =
        // 110 with the values above gives 110/200 - 0.05 = 0.5.
        return vectorPoseXY.mapIndexed { index, it ->
            if (index % 2 == 0) {
                (it / transformZ) - transformX
            } else {
                (it / transformZ) - transformY
            }
        }
    }

    /**
     * 比较两个姿势之间的相似度
     * @param pose1 第一个姿势
     * @param pose2 第二个姿势
     * @return 相似度分数
     */
    fun comparePoses(pose1: Pose, pose2: Pose): Double {
        // 验证输入姿势是否有效
        if (pose1.keyPoints.isEmpty() || pose2.keyPoints.isEmpty()) {
            return -1.0
        }

        // 验证关键点数量是否匹配
        if (pose1.keyPoints.size != pose2.keyPoints.size) {
            return -1.0
        }

        val (vectorPoseXY1, vectorPresenceScore1) = buildPoseVector(pose1)
        val (vectorPoseXY2, vectorPresenceScore2) = buildPoseVector(pose2)

        // The metric receives pose2's presence scores as the presence vector.
        return similarity(vectorPoseXY1, vectorPoseXY2, vectorPresenceScore2)
    }

    /**
     * Assigning a new delegate changes how similarity, and therefore comparePoses, scores poses.
     */
    @JvmField
    var delegate: SimilarityMetric = PoseSimilarityMetric()

    /**
     * 构建姿势向量
     * @param pose 输入姿势
     * @return 姿势向量数组
     */
    fun buildPoseVector(pose: Pose): Array<List<Double>> {
        val (vectorPoseXY, vectorPoseHWSize, vectorPresenceScore) = extractPoseData(pose)
        val vectorPoseXYRescale = applyTransform(vectorPoseXY, vectorPoseHWSize)
        val vectorPoseXYNormalized = normalize(vectorPoseXYRescale)
        return arrayOf(vectorPoseXYNormalized, vectorPresenceScore)
    }
}
