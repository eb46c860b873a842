/*
 * Single shared list of Glide lifecycle listeners. addLifecycle registers the receiver and returns
 * it for chaining. destroyLifecycles calls onDestroy on each listener in insertion order, then
 * empties the list.
 */
package unnamed

import com.bumptech.glide.manager.LifecycleListener as Lifecycle

object LifecycleManager {
    private val lifecycles = ArrayList<Lifecycle>()

    fun Lifecycle.addLifecycle(): Lifecycle {
        lifecycles.add(this)
        return this
    }

    fun destroyLifecycles() {
        lifecycles.iterator().forEach {
            it.onDestroy()
        }
        lifecycles.clear()
    }
}
