package unnamed

import com.blankj.utilcode.util.NetworkUtils
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Intercepts HTTP requests and manages cache behavior
 *
 * @property maxStaleDays Maximum number of days to keep stale data (default 7 days)
 */
class CacheInterceptor(@JvmField var maxStaleDays: Int = 7) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // When offline, the request is forced to use the cache, so it is answered from the cache
        // or fails without network access.
        if (!NetworkUtils.isConnected()) {
            request = request.newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                .build()
        }

        var response = chain.proceed(request)

        response = if (!NetworkUtils.isConnected()) {
            // Both branches build a new response with the rewritten headers.
            // The rewritten response is returned.
            val maxAge = 60 * 60
            response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=$maxAge")
                .build()
        } else {
            // For the default of 7 days this is 604800 seconds.
            val maxStale = 60 * 60 * 24 * maxStaleDays
            response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                .build()
        }

        return response
    }
}
