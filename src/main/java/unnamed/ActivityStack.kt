/*
 * Keeps a process-wide list of live activities, so callers can check for, or finish, every
 * instance of one class.
 */
package unnamed

import android.app.Activity

/** The activities created and not yet destroyed, oldest first (kept by ActivityLifecycleLogger). */
object ActivityStack {
    private val activities = mutableListOf<Activity>()

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Compares exact classes, so an instance of a subclass does not count.
     */
    fun contains(cls: Class<out Activity>): Boolean = activities.any { it.javaClass == cls }

    fun finishActivity(cls: Class<out Activity>) {
        activities.filter { it.javaClass == cls }.forEach { it.finish() }
    }
}
