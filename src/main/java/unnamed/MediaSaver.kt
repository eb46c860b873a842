/*
 * Copies a finished file, found by taskInfo's directory and fileName, into shared media storage,
 * but only when ConfigManager enables media-store notification. On Android Q and later it inserts
 * a pending MediaStore row in the video, audio or image collection, streams the file into that row
 * and then clears the pending flag. Earlier versions copy the file into the public DCIM folder and
 * ask MediaScannerConnection to index it.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException

object MediaSaver {

    fun saveMedia(
        taskInfo: TaskInfo,
        appContext: Context
    ) {
        if (ConfigManager.getInstance().isNotifyMediaStore()) {
            val fileName = taskInfo.fileName
            // In the scoped-storage branch, the file type picks both the collection and the
            // relative folder, and audio goes to Downloads, not Music. A name that matches none of
            // the three checks throws IllegalStateException before the try block, so the exception
            // reaches the caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentResolver = appContext.contentResolver
                val mimeType = FileTypeUtils.getMimeType(fileName)
                val file = File(taskInfo.directory, taskInfo.fileName)
                val mimeTypeMessage = "notifyMediaStore: mimeType:$mimeType"

                val collection: Uri
                val contentValues: ContentValues

                when {
                    FileTypeUtils.isVideoFile(fileName) -> {
                        collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        contentValues = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                            // IS_PENDING 1 keeps the row hidden from other apps until the copy
                            // ends and the flag is reset below.
                            put(MediaStore.MediaColumns.IS_PENDING, 1)
                        }
                    }
                    FileTypeUtils.isAudioFile(fileName) -> {
                        collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        contentValues = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                            put(MediaStore.MediaColumns.IS_PENDING, 1)
                        }
                    }
                    FileTypeUtils.isImageFile(fileName) -> {
                        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        contentValues = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                            put(MediaStore.MediaColumns.IS_PENDING, 1)
                        }
                    }
                    else -> throw IllegalStateException("类型不匹配")
                }

                try {
                    // A null insert result is turned into an IOException, so the catch below
                    // handles it the same way as a failed copy.
                    val uri: Uri = contentResolver.insert(collection, contentValues)
                        ?: throw IOException("Failed to create media entry")
                    val uriMessage = "notifyMediaStore: $uri"
                    // If openOutputStream returns null, nothing is copied, but the row is still
                    // marked as no longer pending.
                    contentResolver.openOutputStream(uri)?.use { outputStream ->
                        file.inputStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    // The values are cleared so that the update changes only IS_PENDING and leaves
                    // the name, type and path alone.
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    contentResolver.update(uri, contentValues, null, null)
                } catch (e: Exception) {
                    // Failures inside the try are printed and not rethrown, so saveMedia returns
                    // normally.
                    e.printStackTrace()
                }
            } else {
                saveToPublicDirectory(taskInfo, appContext)
            }
        }
    }


    /**
     * The pre-Q path writes straight to the public DCIM directory, and unlike saveMedia it lets IO
     * errors reach the caller.
     */
    fun saveToPublicDirectory(
        taskInfo: TaskInfo,
        context: Context,
    ) {
        val mimeType = FileTypeUtils.getMimeType(taskInfo.fileName)
        val file = File(taskInfo.directory, taskInfo.fileName)
        val publicDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) // 目录
        if (!publicDir.exists() && !publicDir.mkdirs()) {
            throw IOException("Failed to create directory")
        }

        val destinationFile = File(publicDir, file.name)
        // Any existing file with the same name is deleted first, so the copy always replaces it.
        if (destinationFile.exists()) {
            destinationFile.delete()
        }
        file.inputStream().use { input ->
            destinationFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }

        // The scan runs asynchronously, and ScanCompletedListener receives its outcome for
        // destinationFile.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(destinationFile.absolutePath),
            arrayOf(mimeType),
            ScanCompletedListener(destinationFile)
        )
    }
}
