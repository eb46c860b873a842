/*
 * Launches server calls in the view model's scope and delivers their outcome, either as
 * ResultState values on LiveData or to callbacks; parseState hands a ResultState back to a
 * screen's handlers. Both launchers can post show and dismiss to the base view model's loading
 * dialog around the call. Every thrown failure except cancellation goes through ExceptionMapper
 * into an AppException, so the error side always carries an AppException.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Runs a server call and posts its outcome to [liveData]: Success with the envelope's data when the server
 * answers with code 0, else Error with the server's code and message, or with the failure on the way there.
 * With [isShowDialog], Loading is posted first and the screen's loading dialog shows until the answer.
 */
@Suppress("UNCHECKED_CAST")
fun <T> BaseViewModel.request(
    call: suspend () -> ApiResponseHandle<out T>,
    liveData: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = viewModelScope.launch {
    if (isShowDialog) {
        // viewModelScope runs on the main thread, so Loading can be set directly, while the dialog
        // flag is posted.
        liveData.value = ResultState.loading(loadingMessage)
        loadingChange.showDialog.postValue(loadingMessage)
    }
    val state = try {
        val response = call()
        if (response.isSucces()) {
            // getResponseData may return null, and the unchecked cast passes that null on as the
            // Success value.
            ResultState.success(response.getResponseData() as T)
        } else {
            ResultState.error(AppException(response.getResponseCode(), response.getResponseMsg()))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ResultState.error(ExceptionMapper.toResponseError(e))
    }
    // The dialog is dismissed after the state is worked out, so it hides on success and on error
    // alike.
    if (isShowDialog) {
        loadingChange.dismissDialog.postValue(false)
    }
    liveData.value = state
}

/**
 * The same launcher for an answer outside the envelope (the app token): hands it to [onSuccess], or the
 * failure to [onError].
 */
@Suppress("UNCHECKED_CAST")
fun <T> BaseViewModel.request(
    call: suspend () -> T,
    onSuccess: (T) -> Unit,
    onError: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job = viewModelScope.launch {
    if (isShowDialog) {
        loadingChange.showDialog.postValue(loadingMessage)
    }
    // Failure is tracked apart from the result because a successful call may itself return null,
    // so a null result cannot mark failure.
    var error: AppException? = null
    val result = try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error = ExceptionMapper.toResponseError(e)
        null
    }
    if (isShowDialog) {
        loadingChange.dismissDialog.postValue(false)
    }
    if (error == null) onSuccess(result as T) else onError(error)
}

/**
 * Hands a request's state to the screen's handler for it.
 */
fun <T> LifecycleOwner.parseState(
    resultState: ResultState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) {
    // Loading and Error are dropped when the screen passes no handler for them.
    when (resultState) {
        is ResultState.Loading -> onLoading?.invoke()
        is ResultState.Success -> onSuccess(resultState.data)
        is ResultState.Error -> onError?.invoke(resultState.error)
    }
}
