/*
 * Estimates server time by storing its offset from the elapsed-realtime clock. Later reads then
 * follow that monotonic clock. Before a usable timestamp arrives, the wall clock is used.
 */
package unnamed

import android.os.SystemClock
import android.text.TextUtils

object TimeSync {
    /**
     * -1 marks the offset as unset; any negative offset also falls back to the wall clock.
     */
    private var offsetMillis = -1L

    val serverTime: Long
        get() {
            if (offsetMillis < 0) {
                return System.currentTimeMillis()
            }
            return SystemClock.elapsedRealtime() + offsetMillis
        }

    fun setServerTime(servertime: String?) {
        if (TextUtils.isEmpty(servertime)) {
            return
        }
        try {
            val time = servertime!!.toLong()
            // For example, a time of 1000000 with elapsedRealtime at 200 stores 999800, and a
            // later read at 1200 gives 1001000.
            offsetMillis = time - SystemClock.elapsedRealtime()
        } catch (ignored: NumberFormatException) { }
    }
}
