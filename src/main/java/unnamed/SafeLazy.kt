/*
 * Thread-safe lazy holder using double-checked locking. A volatile read returns an initialized
 * value without locking, and only the first thread through the lock runs the initializer.
 */
package unnamed

import java.io.Serializable

class SafeLazy<T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile
    private var _value: Any? = UninitializedValue
    private val lock = lock ?: this

    override fun isInitialized() = _value !== UninitializedValue

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST")
                    (_v2 as T)
                } else {
                    // If this throws, the state is unchanged and the next access retries.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes as an already-initialized Lazy, which forces initialization first.
     */
    private fun writeReplace(): Any = lazyOf(value)
}

private object UninitializedValue
