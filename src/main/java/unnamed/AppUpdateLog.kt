/*
 * Companion helpers that, while loggingEnabled is true, build a tag prefixed with "AppUpdate."
 * from the given tag. loggingEnabled starts true and is private to this class.
 */
package unnamed

/**
 * Tagged logging helpers for the update module.
 **/
class AppUpdateLog {

    companion object {

        private var loggingEnabled = true

        fun debug(tag: String, msg: String) {
            if (isLoggingEnabled()) {
                val tempTag = "AppUpdate.$tag"
            }
        }

        fun info(tag: String, msg: String) {
            if (isLoggingEnabled()) {
                val tempTag = "AppUpdate.$tag"
            }
        }

        fun isLoggingEnabled(): Boolean = loggingEnabled

        fun warn(tag: String, msg: String) {
            if (isLoggingEnabled()) {
                val tempTag = "AppUpdate.$tag"
            }
        }
    }
}
