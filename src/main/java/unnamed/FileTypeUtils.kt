/*
 * Classifies media files by the text after the last dot in their name, and streams a downloaded
 * response body to disk. getExtension feeds the three is*File checks, which compare
 * case-insensitively. getMimeType asks the JDK's file-name map instead. writeFileInDisk switches
 * to the IO dispatcher, so callers may invoke it from any coroutine.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.net.URLConnection
import okhttp3.ResponseBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * 获取媒体文件类型工具类
 */

fun getExtension(fileName: String): String {
    // Splitting on every dot keeps only the last piece: "a.tar.gz" gives "gz", "name." gives an
    // empty string, and ".nomedia" gives "nomedia".
    val result = fileName.split(".")
    return if (result.size > 1) {
        result[result.size - 1]
    } else {
        ""
    }
}

/**
 * Returns null when the map knows no type for the name.
 */
fun getMimeType(fileName: String) = URLConnection.getFileNameMap().getContentTypeFor(fileName)

fun isAudioFile(fileName: String): Boolean {
    val extension = getExtension(fileName)
    return extension.equals("mp3", true) ||
            extension.equals("wma", true) ||
            extension.equals("wav", true) ||
            extension.equals("mid", true)
}

fun isImageFile(fileName: String): Boolean {
    val extension = getExtension(fileName)
    // This is a substring match, unlike the equality checks in the audio and video tests, so any
    // extension that contains "png" counts.
    return extension.contains("bmp", true) ||
            extension.contains("jpg", true) ||
            extension.contains("jpeg", true) ||
            extension.contains("png", true) ||
            extension.contains("gif", true)
}

fun isVideoFile(fileName: String): Boolean {
    val extension = getExtension(fileName)
    return extension.equals("mp4", true) ||
            extension.equals("mpg", true) ||
            extension.equals("mpeg", true) ||
            extension.equals("avi", true) ||
            extension.equals("rm", true) ||
            extension.equals("rmvb", true)||
            extension.equals("mov", true)||
            extension.equals("wmv", true)||
            extension.equals("asf", true) ||
            extension.equals("dat", true)
}

/**
 * 将下载的文件写入本地存储, 在IO线程中执行
 */
suspend fun writeFileInDisk(body: ResponseBody, file: File,  isAppend: Boolean) {
    withContext(Dispatchers.IO) {
        val data = ByteArray(4096)
        val ios = body.byteStream()
        // With isAppend true, the bytes are added to an existing file; with false, the file is
        // truncated first. Both streams are closed by the use blocks.
        val os = FileOutputStream(file, isAppend)
        ios.use { input ->
            os.use { output ->
                while (true) {
                    val readNum: Int = input.read(data)
                    if (readNum == -1) {
                        break
                    }
                    output.write(data, 0, readNum)
                }
                output.flush()
            }
        }
    }

}
