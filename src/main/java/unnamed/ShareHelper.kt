package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.torsavo.cloudlearning.app.App

/**
 * Shares a picture through the system share sheet (the picture is put in the gallery first, which
 * gives it a URI other apps may read).
 */
object ShareHelper {

    fun shareBitmap(bitmap: Bitmap) {
        val context = App.instance
        val uri = MediaStore.Images.Media.insertImage(
            context.contentResolver, bitmap, "share_${System.currentTimeMillis()}", null
        ) ?: return
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
