/*
 * Hands out one Retrofit service, cached in built together with the base URL it was made for, and
 * guarded by the synchronized getter. Every build shares one lazily made OkHttpClient.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private var builtFor: String? = null
    private var built: ParentApiService? = null

    /**
     * Every request carries the app token and the parent's login token that SessionStore holds.
     */
    private val client: OkHttpClient by lazy {
        // The tokens are read from SessionStore on every request rather than when the client is
        // built, so a new login applies without rebuilding.
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("AppToken", SessionStore.getAppToken())
                        .header("token", SessionStore.getToken())
                        .build()
                )
            }
            .build()
    }

    /**
     * The server's API at EnvManager's base URL; built again when that URL changes.
     */
    val service: ParentApiService
        @Synchronized get() {
            val baseUrl = EnvManager.baseUrl()
            // Example: after EnvManager switches to another base URL, the next read builds a fresh
            // service; reading again with the same URL returns the cached one.
            if (built == null || builtFor != baseUrl) {
                built = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ParentApiService::class.java)
                builtFor = baseUrl
            }
            return built!!
        }
}
