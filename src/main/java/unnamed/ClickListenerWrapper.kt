/*
 * Adapts a lambda to View.OnClickListener: each click runs the lambda, then reports the same view
 * to ClickTracker.
 */
package unnamed

import android.view.View

import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker

class ClickListenerWrapper(@JvmField val action: (View?) -> Unit) : View.OnClickListener {
    @QtDataInstrumented
    override fun onClick(v: View?) {
        action.invoke(v)
        ClickTracker.trackViewOnClick(v)
    }
}
