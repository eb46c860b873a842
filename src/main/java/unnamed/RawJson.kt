package unnamed

import android.util.Base64

object RawJson {

    /**
     * The JSON text of a Base64-encoded (UTF-8) string.
     */
    fun decode(encoded: String): String = String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8)
}
