package unnamed

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/** The image engine that the picture selector draws its pictures with: the app's ImageLoader. */
object ImageEngineFactory {

    fun create(): ImageEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) =
            ImageLoader.load(context, imageView, url)

        override fun loadImage(
            context: Context, url: String, imageView: ImageView,
            longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
        ) = ImageLoader.load(context, imageView, url)

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) =
            ImageLoader.load(context, imageView, url)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) =
            ImageLoader.load(context, imageView, url)
    }
}
