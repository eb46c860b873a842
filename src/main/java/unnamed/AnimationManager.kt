/*
 * Keeps every registered ViewAnimator in one list until cancelAll cancels each of them and empties
 * the list.
 */
package unnamed

import com.github.florent37.viewanimator.ViewAnimator

/** The view animations that dialogs start, kept so that they can all be stopped at once. */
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
