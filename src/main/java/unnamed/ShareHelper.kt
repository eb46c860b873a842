package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.torsavo.cloudlearning.app.App

/** Shares a poster: the picture goes into the gallery and the system share sheet offers it to the apps that take images. */
object ShareHelper {

    fun shareBitmap(bitmap: Bitmap) {
        val app = App.instance
        val saved = MediaStore.Images.Media.insertImage(app.contentResolver, bitmap, "share_${System.currentTimeMillis()}", null)
            ?: return showToast("分享图片保存失败")
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse(saved))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        app.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
