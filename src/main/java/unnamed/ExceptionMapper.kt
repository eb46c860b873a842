/*
 * Converts any Throwable into an AppException carrying an ErrorType or a server-supplied code and
 * message. HTTP errors read the error body as JSON, and the remaining types are matched by class
 * in the order listed.
 */
package unnamed

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.UnknownHostException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * 异常信息处理工具类
 */
object ExceptionMapper {
    /**
     * A null throwable maps to UNKNOWN; an AppException passed in is returned unchanged rather than
     * wrapped again.
     */
    fun toResponseError(e: Throwable?): AppException {
        // A null input still yields an AppException, with UNKNOWN and a null cause.
        if (e == null) return AppException(ErrorType.UNKNOWN, e)
        return when (e) {
            is HttpException -> try {
                // string() consumes the error body, so it cannot be read again afterwards.
                val errorJsonString = e.response()?.errorBody()?.string()
                if (!errorJsonString.isNullOrEmpty()) {
                    val jsonObject = JSONObject(errorJsonString)
                    // Missing keys fall back to NETWORK_ERROR; {"resp_code":401} gives code 401
                    // with the NETWORK_ERROR message, and e.message is passed as the third
                    // argument.
                    AppException(jsonObject.optInt("resp_code", ErrorType.NETWORK_ERROR.code)
                        , jsonObject.optString("resp_msg", ErrorType.NETWORK_ERROR.getMessage())
                        , e.message)

                } else {
                    // A null or empty error body carries no server detail.
                    AppException(ErrorType.NETWORK_ERROR, e)
                }
            } catch (jsonExp: Exception) {
                // Bad JSON or a failed body read is printed and reported as NETWORK_ERROR.
                jsonExp.printStackTrace()
                AppException(ErrorType.NETWORK_ERROR, e)
            }
            is JsonParseException,
            is JSONException,
            is ParseException,
            is MalformedJsonException -> AppException(ErrorType.PARSE_ERROR, e)
            is ConnectException -> AppException(ErrorType.NETWORK_ERROR, e)

            is javax.net.ssl.SSLException -> AppException(ErrorType.SSL_ERROR, e)
            is ConnectTimeoutException -> AppException(ErrorType.TIMEOUT_ERROR, e)
            is java.net.SocketTimeoutException -> AppException(ErrorType.TIMEOUT_ERROR, e)
            is UnknownHostException -> AppException(ErrorType.TIMEOUT_ERROR, e)
            is AppException -> e
            else -> AppException(ErrorType.UNKNOWN, e)
        }
    }
}
