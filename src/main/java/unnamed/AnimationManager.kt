package unnamed

import com.github.florent37.viewanimator.ViewAnimator

/**
 * Keeps the animations that screens start, so that a screen going away can stop them all at once.
 */
object AnimationManager {
    private val animators = mutableListOf<ViewAnimator>()

    fun add(animator: ViewAnimator) {
        animators.add(animator)
    }

    fun cancelAll() {
        animators.forEach { it.cancel() }
        animators.clear()
    }
}
