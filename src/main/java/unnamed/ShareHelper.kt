package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

object ShareHelper {

    /**
     * Puts the image in the gallery and opens the system share sheet with it.
     */
    @Suppress("DEPRECATION")
    fun shareBitmap(bitmap: Bitmap) {
        val app = AppContextHolder.getApplication()
        val path = MediaStore.Images.Media.insertImage(app.contentResolver, bitmap, "share", null) ?: return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        }
        app.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
