/*
 * Wraps a value that is handed out once overall through consume, or once per ViewModelStore
 * through consumeFor; the two paths track delivery separately.
 */
package unnamed

import androidx.lifecycle.ViewModelStore

open class ConsumableValue<T>{ //仅消费一次的封装类
    var value: T? = null
    var handled = false
    fun consume(): T? {
        if (handled) return null
        handled = true
        return value
    }

    var viewModelStores: MutableMap<ViewModelStore?, Boolean>? = null;

    /**
     * viewModelStores must be assigned first, because the !! throws otherwise.
     */
    fun consumeFor(viewModelStore: ViewModelStore): T? {
        return if (viewModelStores!!.containsKey(viewModelStore)) {
            null
        } else {
            viewModelStores!![viewModelStore] = true
            value
        }
    }
}
