/*
 * The envelope accessors that request reads: isSucces chooses between Success and Error, and the
 * other three fill in whichever is chosen.
 */
package unnamed

/**
 * What the request launcher reads from a server answer's envelope.
 */
abstract class ApiResponseHandle<T> {
    abstract fun isSucces(): Boolean
    abstract fun getResponseCode(): Int
    abstract fun getResponseMsg(): String
    abstract fun getResponseData(): T?
}
