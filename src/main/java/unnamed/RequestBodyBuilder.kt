/*
 * Serialises any value with Gson into an application/json body. The builder keeps fields in a
 * linked map, so JSON keys follow the order of add calls; a repeated key keeps its first position
 * but takes the last value.
 */
package unnamed

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * A JSON request body of this value: a map goes as an object, a list as an array.
 */
fun Any.toRequestBody(): RequestBody =
    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(this))

/**
 * Builds a JSON object body field by field.
 */
class RequestBodyBuilder private constructor() {
    private val fields = linkedMapOf<String, Any?>()

    fun add(key: String, value: Any?): RequestBodyBuilder {
        fields[key] = value
        return this
    }

    fun build(): RequestBody = fields.toRequestBody()

    companion object {
        fun create(): RequestBodyBuilder = RequestBodyBuilder()
    }
}
