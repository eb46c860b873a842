/*
 * Wraps AbstractChannel so that an offer does not give up when the base offer fails. It falls back
 * to sendInternalDetailed and repeats until the element counts as delivered or the channel reports
 * Closed. The four capability overrides say the buffer is always full and always empty, and that
 * the channel is neither sendable nor receivable.
 */
package unnamed

/**
 * 简单的实现可缓冲的通道
 * offer失败后会尝试send
 */
internal open class OfferBufferedChannel<E>(
   onUndeliveredElement: ((E) -> Unit)?,
) : AbstractChannel<E>(onUndeliveredElement) {

   override fun isBufferAlwaysFull() = true

   override fun isBufferAlwaysEmpty() = true

   override fun isSendable(): Boolean = false

   override fun isReceivable(): Boolean = false

   /**
    * A null send result counts as success, and a Closed result is returned. Any other send result
    * goes around the loop to retry the base offer. Only OFFER_SUCCESS, OFFER_FAILED or Closed may
    * come back from the base offer.
    */
   override fun offerInternal(element: E): Any {
      while (true) {
         val result = super.offerInternal(element)
         when (result) {
            ChannelResults.OFFER_SUCCESS -> return ChannelResults.OFFER_SUCCESS
            ChannelResults.OFFER_FAILED -> {
               val send = sendInternalDetailed(element) ?: return ChannelResults.OFFER_SUCCESS
               if (send is Closed) return send
            }
            else -> {
               // Any base result other than the two constants must be Closed, and it is returned
               // as is.
               check(result is Closed) {
                  "Invalid offerInternal result $result"
               }
               return result
            }
         }
      }
   }
}
