/*
 * Plugs Glide into PictureSelector's ImageEngine. Every method starts a Glide request bound to the
 * given context and loads the url into the view. Folder and grid thumbnails use CenterCrop, so
 * they fill their cells. The private constructor leaves createEngine as the only way in, and it
 * always returns the same lazily made instance.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * PictureSelector's image loading (picker grid, folders, preview) through Glide.
 */
class PictureImageEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        Glide.with(context).load(url).into(imageView)
        // The loading indicator is hidden as soon as the request is handed to Glide, without
        // waiting for the image to load.
        callback?.onHideLoading()
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).transform(CenterCrop()).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).transform(CenterCrop()).into(imageView)
    }

    companion object {
        private val engine by lazy { PictureImageEngine() }

        fun createEngine(): PictureImageEngine = engine
    }
}
