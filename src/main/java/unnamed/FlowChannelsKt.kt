package unnamed

suspend fun <T : Any> FlowEmitter<T>.emitAll(channel: ReceiveChannel<T>) {
    emitAllImpl(channel, true)
}

suspend fun <T : Any> FlowEmitter<T>.emitAllImpl(channel: ReceiveChannel<T>, consume: Boolean) {
    // failure that ended the loop, handed to the channel when it is consumed
    var cause: Throwable? = null
    try {
        while (true) {
            // A close with a cause rethrows that cause, while a normal close just ends the loop.
            val result = channel.receiveOrClosed()
            if (result.isClosed) {
                result.closeCause?.let { throw it }
                break
            }
            emit(result.value)
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        // When consuming, the channel is cancelled with the failure if there was one, including
        // when emit throws.
        if (consume) channel.cancelConsumed(cause)
    }
}
