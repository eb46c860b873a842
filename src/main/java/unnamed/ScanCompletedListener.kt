/*
 * Receives the result of a media scan for one file; when the scan gives no uri, it builds a
 * failure message naming that file's path.
 */
package unnamed

import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

class ScanCompletedListener(@JvmField val file: File) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        if (uri == null) {
            val message = "Scan failed for ${file.path}"
        }
    }
}
