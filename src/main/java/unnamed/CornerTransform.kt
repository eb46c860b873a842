/*
 * Draws the source bitmap through a clamped BitmapShader onto a same-sized ARGB bitmap from
 * Glide's pool, clipped by a rounded rectangle whose corners each have the radius or 0. The cache
 * identity comes from one key string of every parameter, and that string is used for the disk
 * cache key, equals and hashCode. Two instances with the same settings therefore share Glide's
 * cached results.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that rounds the chosen corners of the image by [radius] px and leaves the
 * others square.
 */
class CornerTransform(
    context: Context,
    private val radius: Int,
    private val leftTop: Boolean = true,
    private val rightTop: Boolean = true,
    private val leftBottom: Boolean = true,
    private val rightBottom: Boolean = true
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // The output keeps the source's size; pool bitmaps come back transparent, so everything
        // outside the path stays clear.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Marking the bitmap as having alpha keeps the cut corners transparent when it is drawn.
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val r = radius.toFloat()
        fun corner(rounded: Boolean) = if (rounded) r else 0f
        // The radii are x,y pairs running clockwise from top-left, so bottom-left comes last; a
        // radius of 12 with only the top corners rounded gives {12,12,12,12,0,0,0,0}.
        val radii = floatArrayOf(
            corner(leftTop), corner(leftTop), corner(rightTop), corner(rightTop),
            corner(rightBottom), corner(rightBottom), corner(leftBottom), corner(leftBottom)
        )
        val path = Path().apply {
            addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW)
        }
        Canvas(result).drawPath(path, paint)
        return result
    }

    /**
     * Every parameter has to be in this key, or Glide would treat two different transforms as one
     * and reuse the wrong cached image.
     */
    private fun key() = "unnamed.CornerTransform:$radius:$leftTop:$rightTop:$leftBottom:$rightBottom"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // CHARSET is Glide's key charset, so the same key always hashes to the same bytes.
        messageDigest.update(key().toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is CornerTransform && other.key() == key()

    override fun hashCode(): Int = key().hashCode()
}
