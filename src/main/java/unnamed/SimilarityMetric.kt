/*
 * One method: two pose vectors and a presence vector go in, and one similarity number comes out.
 */
package unnamed

/**
 * Similarity of two pose vectors; PoseSimilarity delegates to one (PoseSimilarityMetric by default).
 */
interface SimilarityMetric {
    fun similarity(poseVector1: List<Double>, poseVector2: List<Double>, presenceVector: List<Double>): Double
}
