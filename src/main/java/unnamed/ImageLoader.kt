/*
 * Loads URLs through Glide into image views or bitmap callbacks, each request tied to the given
 * context's lifecycle. In the view loaders the error image defaults to the placeholder, so one
 * resource covers both loading and failure. The bitmap loader hands results to callbacks instead
 * of a view.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Image loading through Glide. A placeholder or error of 0 means none.
 */
object ImageLoader {

    /**
     * Passing only a placeholder shows that same image when loading fails.
     */
    fun load(context: Context, imageView: ImageView, url: String?, placeholder: Int = 0, error: Int = placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView)
    }

    /**
     * Cropped to the view and drawn with corners of [radius] px.
     */
    fun loadRounded(context: Context, imageView: ImageView, url: String?, radius: Int, placeholder: Int = 0, error: Int = placeholder) {
        // CenterCrop runs first, so the corners are rounded on the image as cropped to the view;
        // the other order would crop the rounded corners away.
        Glide.with(context).load(url).placeholder(placeholder).error(error)
            .transform(CenterCrop(), RoundedCorners(radius))
            .into(imageView)
    }

    /**
     * Hands the bitmap to [resourceDeal]; when loading fails, hands the error drawable to
     * [drawableDeal].
     */
    fun loadBitmap(
        context: Context,
        url: String?,
        error: Int,
        placeholder: Int = error,
        resourceDeal: (Bitmap, Transition<in Bitmap>?) -> Unit,
        drawableDeal: (Drawable?) -> Unit
    ) {
        Glide.with(context).asBitmap().load(url).placeholder(placeholder).error(error)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    resourceDeal(resource, transition)
                }

                // errorDrawable is null when no error image resolves.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    drawableDeal(errorDrawable)
                }

                // Nothing happens on clear; the callbacks hear only of a loaded bitmap or of a
                // failure.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
}
