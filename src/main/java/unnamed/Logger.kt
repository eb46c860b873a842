/*
 * Sends all app logging to android.util.Log, mostly under one fixed tag, with the many method
 * names acting as aliases for four levels.
 */
package unnamed

import android.util.Log

/**
 * The app's log facade over android.util.Log, with the level names its callers use:
 * log/d/debug/t/print (debug), i/info, w/warn, error.
 */
object Logger {
    private const val TAG = "CloudLearning"

    fun log(msg: String) = d(msg)

    /**
     * Logs under the simple class name of the caller, e.g. Logger.log(this, "...").
     */
    fun log(caller: Any, msg: String) {
        // The tag follows the caller's runtime class, so a subclass logs under its own name.
        Log.d(caller.javaClass.simpleName, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun debug(msg: String) = d(msg)

    fun t(msg: String) = d(msg)

    fun print(msg: String) = d(msg)

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun info(msg: String) = i(msg)

    fun w(msg: String) {
        Log.w(TAG, msg)
    }

    fun warn(msg: String) = w(msg)

    fun error(msg: String) {
        Log.e(TAG, msg)
    }

    fun error(e: Throwable) {
        // A throwable with no message still logs its stack trace.
        Log.e(TAG, e.message, e)
    }
}
