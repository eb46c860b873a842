/*
 * Replaces data-binding android:onClick handlers with a debounced listener that also reports each
 * click to a tracker. The two-slot array keeps the previous and current click times and is
 * captured by the listener for that view.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import androidx.databinding.BindingAdapter
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker

@Suppress("unused")
object ClickBindingAdapter {

    /**
     * debounce 0.5s
     */
    @BindingAdapter("android:onClick")
    @JvmStatic
    fun setDebouncedClick(view: View, clickListener: View.OnClickListener) {
        val debounceTimes = LongArray(2)
        view.setOnClickListener(object: View.OnClickListener {
            @QtDataInstrumented
            override fun onClick(v: View) {
                // Shift the last click time into slot 0. Suppressed clicks still record their
                // time, so steady rapid tapping stays blocked.
                System.arraycopy(debounceTimes, 1, debounceTimes, 0, debounceTimes.size - 1)
                debounceTimes[debounceTimes.size - 1] = SystemClock.uptimeMillis()
                // Example: a previous click at 1000 ms and now 1300 ms gives 1000 < 800, false, so
                // it is dropped. The first click sees 0 and fires.
                if (debounceTimes[0] < SystemClock.uptimeMillis() - 500) {
                    clickListener.onClick(v)
                }
                // Runs for every click, including suppressed ones.
                ClickTracker.trackViewOnClick(v)
            }
        })
    }

}
