/*
 * Reads app settings: the stored configuration version from SessionStore's global cache, and the
 * theme's primary colour.
 */
package unnamed

import android.content.Context
import android.util.TypedValue

object ConfigStore {

    /**
     * The version of the app configuration kept on the device, 0 before one is kept.
     */
    fun getConfigVersion(): Int = SessionStore.getGlobalCache().decodeInt("configVersion", 0)

    /**
     * The colorPrimary of [context]'s theme.
     */
    fun getColorPrimary(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
        // With references resolved, data holds the colour itself; an attribute that cannot be
        // resolved leaves data at its initial 0.
        return value.data
    }
}
