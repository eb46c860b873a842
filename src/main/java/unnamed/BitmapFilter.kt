package unnamed

import android.graphics.Bitmap

// Returns whether the given bitmap passes the filter
interface BitmapFilter {
    fun accept(bitmap: Bitmap): Boolean
}
