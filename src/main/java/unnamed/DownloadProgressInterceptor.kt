/*
 * OkHttp interceptor that swaps each response body for a ResponseBodyWrapper, which receives the
 * progress listener and download controller.
 */
package unnamed

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 拦截响应，包装响应体以回调下载进度
 */
class DownloadProgressInterceptor(@JvmField val listener: ProgressCallback, @JvmField val downloadController: DownloadController) : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalResponse = chain.proceed(chain.request())
    // The !! throws NullPointerException if the response has no body.
    return originalResponse.newBuilder()
            .body(ResponseBodyWrapper(originalResponse.body()!!, listener, downloadController))
            .build()
  }
}
