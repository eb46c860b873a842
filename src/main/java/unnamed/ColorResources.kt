/*
 * Resolves colour resources against the application context, so no screen is needed to read them.
 */
package unnamed

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorResources {

    /**
     * The colour of a colour resource, read through the application context.
     */
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(AppContextHolder.getApplication(), id)
}
