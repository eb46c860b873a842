/*
 * Registered as Application.ActivityLifecycleCallbacks, it writes one Logger line per lifecycle
 * event with the activity's localClassName and keeps ActivityStack in step: an activity is added
 * on create and removed on destroy. Saving instance state is neither logged nor tracked.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        Logger.log("onActivityPaused : " + activity.localClassName)
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.log("onActivityStarted : " + activity.localClassName)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.log("onActivityDestroyed : " + activity.localClassName)
        ActivityStack.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.log("onActivityStopped : " + activity.localClassName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The activity is added before logging, so it is already in ActivityStack when its create
        // line appears.
        ActivityStack.add(activity)
        Logger.log("onActivityCreated : " + activity.localClassName)
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.log("onActivityResumed : " + activity.localClassName)
    }
}
