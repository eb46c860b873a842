/*
 * Streams a file as an OkHttp request body in reads of up to 8192 bytes, flushing after each one
 * and reporting the percentage written so far. onFinish follows the last read. Any failure is
 * reported to the listener and then rethrown, so the call still fails.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio
import java.io.File

/** The body of a file upload that reports how much of [file] has been written (0..100), its end and its failure. */
class ProgressRequestBody(
    private val file: File,
    private val mediaType: String,
    private val listener: UploadListener,
) : RequestBody() {

    interface UploadListener {
        fun onUploadError(e: Exception)
        fun onUploadProgress(progress: Int)
        fun onFinish()
    }

    override fun contentType(): MediaType? = MediaType.parse(mediaType)

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        try {
            Okio.source(file).use { source ->
                var written = 0L
                while (true) {
                    val read = source.read(sink.buffer(), 8192)
                    if (read == -1L) break
                    written += read
                    sink.flush()
                    // Example: a 20000-byte file reports 40 after 8192 bytes, 81 after 16384 and
                    // 100 after 20000, because integer division rounds down; a total of 0 reports
                    // 100 instead of dividing by zero.
                    listener.onUploadProgress(if (total > 0) (written * 100 / total).toInt() else 100)
                }
            }
            listener.onFinish()
        } catch (e: Exception) {
            listener.onUploadError(e)
            // Rethrowing lets OkHttp fail the call as well; the listener has already been told.
            throw e
        }
    }
}
