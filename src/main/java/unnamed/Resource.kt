package unnamed

/**
 * Error and Loading are typed Nothing, so covariance lets them stand in for any Resource<T>.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val error: ApiError) : Resource<Nothing>()
    data class Loading(val loadingMessage: String) : Resource<Nothing>()

    companion object {
        fun <T> success(data: T): Resource<T> = Success(data)
        fun <T> error(error: ApiError): Resource<T> = Error(error)
        fun <T> loading(loadingMessage: String): Resource<T> = Loading(loadingMessage)
    }
}
