/*
 * Reads a local video's duration from its metadata with MediaMetadataRetriever.
 */
package unnamed

import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.fragment.app.Fragment
import java.io.File

/**
 * The duration in ms of the video file at [path] (read through [fragment]'s context), 0 when it
 * cannot be read.
 */
fun getVideoDuration(fragment: Fragment, path: String): Long {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(fragment.requireContext(), Uri.fromFile(File(path)))
        // Missing or non-numeric metadata also gives 0.
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
    } catch (e: RuntimeException) {
        0L
    } finally {
        // The retriever is released on every path, failures included.
        retriever.release()
    }
}
