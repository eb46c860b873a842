/*
 * Carries a failed request as a code and a message. Server errors use the server's own pair. Local
 * failures take an ErrorType's code and message, and keep the cause's message as errorLog.
 */
package unnamed

/**
 * The one error a request reports: the server's error code and message, or a failure on the way there.
 */
class AppException(
    val errCode: Int,
    val errorMsg: String,
    val errorLog: String? = null
) : Exception(errorMsg) {

    constructor(type: ErrorType, cause: Throwable?) : this(type.code, type.getMessage(), cause?.message)
}

/**
 * Failures that don't come from the server's answer.
 */
enum class ErrorType(val code: Int, private val message: String) {
    UNKNOWN(1000, "请求失败，请稍后再试"),
    PARSE_ERROR(1001, "数据解析错误，请稍后再试"),
    NETWORK_ERROR(1002, "网络连接失败，请检查网络"),
    SSL_ERROR(1003, "证书错误，请稍后再试"),
    TIMEOUT_ERROR(1004, "网络连接超时，请稍后再试");

    fun getMessage(): String = message
}
