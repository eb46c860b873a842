package unnamed

import com.airbnb.lottie.Cancellable

/**
 * Base [Cancellable] whose [cancel] does nothing.
 */
abstract class AbstractCancellable() : Cancellable {
    /**
     * Subclasses override this only if they need cancellation behaviour.
     */
    override fun cancel() {}
}
