/*
 * Asks the PowerManager through the App instance on every call, so the answer is never cached.
 */
package unnamed

import android.content.Context
import android.os.PowerManager
import com.torsavo.cloudlearning.app.App

/**
 * Whether the screen is on (the device is interactive).
 */
object ScreenSwitchObserver {

    fun isScreenOn(): Boolean {
        val powerManager = App.instance.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isInteractive
    }
}
