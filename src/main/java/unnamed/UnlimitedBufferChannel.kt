package unnamed

internal open class UnlimitedBufferChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : BufferedChannelBase<E>(onUndeliveredElement) {
    /**
     * All four flags are fixed and final, so subclasses cannot change how the base treats
     * this channel.
     */
    final override fun isUnlimited(): Boolean = true
    final override fun isRendezvous(): Boolean = false
    final override fun isBufferAlwaysFull(): Boolean = false
    final override fun isSendAlwaysSucceeds(): Boolean = true
}
