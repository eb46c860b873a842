/*
 * Reads a raw resource whole as UTF-8 text through AppContextHolder's application, closing the
 * stream afterwards.
 */
package unnamed

import androidx.annotation.RawRes

object RawJson {

    /**
     * The JSON text of a raw resource.
     */
    fun decode(@RawRes id: Int): String =
        AppContextHolder.getApplication().resources.openRawResource(id).bufferedReader().use { it.readText() }
}
