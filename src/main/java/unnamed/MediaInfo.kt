package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import java.io.File

/**
 * The duration in ms of the video file at [path], 0 when it cannot be read.
 */
fun getVideoDuration(context: Context, path: String): Long {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(context, Uri.fromFile(File(path)))
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
    } catch (e: RuntimeException) {
        0L
    } finally {
        retriever.release()
    }
}

/**
 * Width and height of the image view, in px.
 */
var ImageView.imageSize: Int
    get() = layoutParams?.width ?: width
    set(value) {
        val params = layoutParams ?: ViewGroup.LayoutParams(value, value)
        params.width = value
        params.height = value
        layoutParams = params
    }
