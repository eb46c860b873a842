/*
 * Supplies the landmark sets that poses are built and compared on: allParts as a new list in enum
 * order, and keyParts as one fixed list of face, arm and leg joints.
 */
package unnamed

/**
 * allParts: every landmark in list order; keyParts: the 15 that poses are compared on
 * (PoseMapper averages presence over 15).
 */
object BodyParts {
    /**
     * The order here is the order callers see, and the count has to stay at the 15 that the
     * presence average assumes.
     */
    private val keyParts = listOf(
        BodyPart.NOSE,
        BodyPart.LEFT_EAR,
        BodyPart.RIGHT_EAR,
        BodyPart.LEFT_SHOULDER,
        BodyPart.RIGHT_SHOULDER,
        BodyPart.LEFT_ELBOW,
        BodyPart.RIGHT_ELBOW,
        BodyPart.LEFT_WRIST,
        BodyPart.RIGHT_WRIST,
        BodyPart.LEFT_HIP,
        BodyPart.RIGHT_HIP,
        BodyPart.LEFT_KNEE,
        BodyPart.RIGHT_KNEE,
        BodyPart.LEFT_ANKLE,
        BodyPart.RIGHT_ANKLE
    )

    fun allParts(): List<BodyPart> = BodyPart.values().toList()

    fun keyParts(): List<BodyPart> = keyParts
}
