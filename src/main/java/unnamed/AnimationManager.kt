package unnamed

import com.github.florent37.viewanimator.ViewAnimator

/**
 * Keeps the view animations that are running so a screen going away can cancel them all at once.
 */
object AnimationManager {
    private val animators = mutableListOf<ViewAnimator>()

    fun add(animator: ViewAnimator): ViewAnimator {
        animators.add(animator)
        return animator
    }

    fun cancelAll() {
        animators.forEach { it.cancel() }
        animators.clear()
    }
}
