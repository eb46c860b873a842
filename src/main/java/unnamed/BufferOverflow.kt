/*
 * Lists three policies for handling a value when a buffer is full.
 */
package unnamed

enum class BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
