package unnamed

/**
 * Listener for a transfer's state changes, progress and buffered amount, each reported against a
 * total.
 */
interface ProgressCallback {

    fun onStateChanged(state: ProgressState)

    fun onProgress(downloaded: Long, total: Long)

    fun onBufferUpdate(buffered: Long, total: Long)
}
