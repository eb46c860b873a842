/*
 * Serializes any value, null included, to JSON using a new default Gson instance.
 */
package unnamed

import com.google.gson.Gson

fun Any?.toJson(): String = Gson().toJson(this)
