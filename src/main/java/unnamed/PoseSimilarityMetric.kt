package unnamed

import kotlin.math.sqrt

/**
 * A pose similarity metric for comparing two recorded poses.
 */
class PoseSimilarityMetric : SimilarityMetric {
  /**
   * Provides cosine similarity for two pose vectors.
   *
   * @param poseVector1:
   *     Landmark position coordinates, e.g.
   *
   *     [x0, y0, z0, x1, y1, z1, ...]
   *
   * @param poseVector2:
   *     Same as poseVector1.
   *
   * @param presenceVector:
   *     Not used by this metric.
   *
   * Return: a similarity score (Double cosine similarity coefficient) in [-1, 1].
   * A higher score denotes higher similarity. When it equals to -1, it denotes
   * opposite vectors, and when it equals to 1, it denotes identical vectors.
   */
  override fun similarity(
    poseVector1: List<Double>,
    poseVector2: List<Double>,
    presenceVector: List<Double>
  ): Double {
    var dp = 0.0
    var norm1 = 0.0
    var norm2 = 0.0
    // Elements of poseVector2 beyond poseVector1's length are ignored; a shorter poseVector2
    // throws IndexOutOfBoundsException.
    poseVector1.forEachIndexed { index, value1 ->
      val value2 = poseVector2[index]
      dp += value1 * value2
      norm1 += value1 * value1
      norm2 += value2 * value2
    }
    // If either vector is all zeros the denominator is zero and the result is NaN. Example: [1,0]
    // and [0,1] give 0.0.
    return dp / (sqrt(norm1) * sqrt(norm2))
  }
}
