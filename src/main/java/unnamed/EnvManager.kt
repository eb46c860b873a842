/*
 * Keeps the chosen server environment in memory and builds every server URL from one system
 * property, with web pages and stored files under fixed subpaths of it.
 */
package unnamed

/**
 * The server environments; the login screen switches between them and SessionStore keeps the name.
 */
enum class AppEnv { DEV, BETA, GRAY_RELEASE, RELEASE }

object EnvManager {
    /** System property holding the server's base URL: the one setting every URL below derives from. */
    const val BASE_URL_PROPERTY = "cloudlearning.baseUrl"

    /**
     * This is DEV on every process start; only switchEnv changes it, and nothing here writes it to
     * storage.
     */
    private var env = AppEnv.DEV

    /**
     * The server (the backend replacement on this machine unless the property says otherwise); ends with "/".
     */
    fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:18080/")

    /** Web pages (agreements, shared pages). */
    fun webBaseUrl(): String = baseUrl() + "web/"

    /** Stored files: images, videos, voice messages, installers. */
    fun storeUrl(): String = baseUrl() + "store/"

    fun currentEnv(): AppEnv = env

    fun switchEnv(env: AppEnv) {
        this.env = env
    }

    /** Tracking runs only against the release server. */
    fun isEnabled(): Boolean = env == AppEnv.RELEASE
}
