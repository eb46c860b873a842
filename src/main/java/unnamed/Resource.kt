package unnamed

/**
 * Error and Loading are typed Nothing, so covariance lets them stand in for any ResultState<T>.
 */
sealed class ResultState<out T> {
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: AppException) : ResultState<Nothing>()
    data class Loading(val loadingMessage: String) : ResultState<Nothing>()

    companion object {
        fun <T> success(data: T): ResultState<T> = Success(data)
        fun <T> error(error: AppException): ResultState<T> = Error(error)
        fun <T> loading(loadingMessage: String): ResultState<T> = Loading(loadingMessage)
    }
}
