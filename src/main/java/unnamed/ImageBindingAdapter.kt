/*
 * Loads a URL into an ImageView through Glide, tied to the view's context, with one drawable
 * serving as both the placeholder and the error image.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageBindingAdapter {

    /**
     * The image at [url] through Glide; [placeholder] shows while it loads and when it fails.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
        Glide.with(view.context).load(url).placeholder(placeholder).error(placeholder).into(view)
    }
}
