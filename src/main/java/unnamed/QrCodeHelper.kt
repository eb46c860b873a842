/*
 * Renders a QR code with ZXing into an Android bitmap. The encoder returns a size-by-size bit
 * matrix, each module becomes a black or white pixel, and an optional logo is painted onto a
 * mutable copy.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QrCodeHelper {

    /**
     * A [size] x [size] px QR code of [content], black on white, with [logo] (if any) drawn over
     * its middle fifth; the high error correction keeps the code readable under the logo.
     */
    fun createQrBitmap(content: String, size: Int, logo: Bitmap?): Bitmap {
        // UTF-8 lets non-ASCII content encode, and MARGIN 0 asks for no extra quiet zone around
        // the modules.
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 0
        )
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        // Pixels are row-major: index i is column i % size and row i / size, so with size 4, index
        // 6 is (2, 1).
        val pixels = IntArray(size * size) { i ->
            if (matrix.get(i % size, i / size)) Color.BLACK else Color.WHITE
        }
        // A bitmap made from a pixel array is immutable and Canvas needs a mutable one, hence the
        // copy.
        val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
            .copy(Bitmap.Config.ARGB_8888, true)
        if (logo != null) {
            // Example: size 500 gives a 100 px square from 200 to 300 on both axes, and the logo
            // is scaled into it.
            val logoSize = size / 5
            val left = (size - logoSize) / 2
            Canvas(bitmap).drawBitmap(logo, null, Rect(left, left, left + logoSize, left + logoSize), null)
        }
        return bitmap
    }
}
