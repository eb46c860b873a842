/*
 * Possible states of an APK download and install: idle, progress, downloaded file, error or
 * installing.
 */
package unnamed

import java.io.File

sealed class DownloadState {
    object Idle : DownloadState()
    data class Downloading(val max: Int, val progress: Int) : DownloadState()
    class Downloaded(val apk: File) : DownloadState()
    data class Error(val e: Throwable) : DownloadState()
    object Installing : DownloadState()
}
