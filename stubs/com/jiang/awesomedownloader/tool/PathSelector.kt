// Stands in for com.jiang.awesomedownloader.tool.PathSelector (AwesomeDownloader, not served): where downloads are saved.
package com.jiang.awesomedownloader.tool

import android.content.Context
import android.os.Environment
import java.io.File

class PathSelector(private val context: Context) {

    /** The app's own Download folder on external storage (internal storage when there is none), made if missing. */
    fun getDownloadsDirPath(): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
        dir.mkdirs()
        return dir.absolutePath
    }
}
