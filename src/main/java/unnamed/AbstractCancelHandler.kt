package unnamed

/**
 * Abstract base for handlers of cancellation.
 */
abstract class AbstractCancelHandler() : CancelHandler()
