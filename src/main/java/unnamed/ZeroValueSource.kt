package unnamed

/**
 * A no-op implementation of [FrameCounter] whose count is always zero.
 */
object ZeroValueSource : FrameCounter {
  const val ZERO = 0

  /**
   * Always zero; reset has nothing to clear.
   */
  override val frameCount: Int
    get() = ZERO

  override fun reset() {}
}
