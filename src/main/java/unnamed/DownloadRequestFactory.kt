/*
 * Builds the resumable download request and the OkHttp client that reports progress through the
 * interceptor.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

object DownloadRequestFactory {
    fun createRangeRequest(taskInfo: TaskInfo): Request {
        return Request.Builder()
                .url(taskInfo.url)
                .addHeader("Range", "bytes=${taskInfo.offset}-")
                .build()
    }

    fun createClient(
            option: DownloadOption,
            downloadListener: ProgressCallback,
            downloadController: DownloadController
    ): OkHttpClient {
        // Only the connect timeout is set, and option.timeout is read as seconds.
        return OkHttpClient.Builder()
                .addInterceptor(DownloadProgressInterceptor(downloadListener, downloadController))
                .connectTimeout(option.timeout.toLong(), TimeUnit.SECONDS)
                .build()
    }
}
