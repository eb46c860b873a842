/*
 * Uses the App instance as its context, so the chooser needs FLAG_ACTIVITY_NEW_TASK to start from
 * outside an activity.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.torsavo.cloudlearning.app.App

/**
 * Shares a poster through the system share sheet.
 */
object ShareHelper {

    /**
     * The bitmap is put in the picture store (which gives the content URI the receiving app reads), then offered
     * to the apps that take an image.
     */
    @Suppress("DEPRECATION")
    fun shareBitmap(bitmap: Bitmap) {
        val context = App.instance
        // insertImage saves the bitmap under a time-stamped title and returns its content URI as a
        // string, or null when saving fails; on null the user gets the 分享失败 toast and nothing is
        // shared.
        val uri = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "share_${System.currentTimeMillis()}", null)
        if (uri == null) {
            showToast("分享失败")
            return
        }
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(uri))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
