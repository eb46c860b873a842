/*
 * Binds a resource list with three layouts chosen by item type. Type 100 is a titled row with a
 * lock marker, 101 a wide newest cover, and 102 a titled cover card with a new badge. Both cover
 * types use the beat video path, or the music video path when that is null, and append .jpg for
 * the cover image.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.ResourceBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.CornerTransform
import unnamed.EnvManager
import unnamed.ImageLoader
import unnamed.dp

class SelfPracticeListAdapter :
    BaseMultiItemQuickAdapter<ResourceBean, BaseViewHolder>() {

    companion object {}

    init {
        // convert binds only these three item type ids.
        addItemType(100, R.layout.item_self_practice_list1)
        addItemType(101, R.layout.item_self_practice_list2)
        addItemType(102, R.layout.item_self_practice_list3)
    }

    override fun convert(holder: BaseViewHolder, item: ResourceBean) {
        when (item.itemType) {
            100 -> {
                // The lock label is hidden when contentType is 1.
                holder.setText(R.id.tv_type, item.name)
                    .setGone(R.id.tv_lock, item.contentType == 1)
            }

            101 -> {
                val ivDanceNewest = holder.getView<ImageView>(R.id.iv_dance_newest)
                val coverUrl = item.practiceBeatVideoPath ?: item.practiceMusicVideoPath
                // Here the store base URL is prefixed to the path. The image is centre-cropped,
                // then rounded by 15 dp on the left corners only, because both right corners are
                // switched off.
                Glide.with(context).load(EnvManager.storeUrl() + coverUrl + ".jpg")
                    .apply(
                        RequestOptions()
                            .transform(
                                CenterCrop(), CornerTransform(
                                    context,
                                    15f.dp, rightTop = false, rightBottom = false
                                )
                            )
                    )
                    .placeholder(R.drawable.default_cover_newest)
                    .into(ivDanceNewest)
            }

            102 -> {
                holder.setText(R.id.tv_type_name, item.name)
                    .setGone(R.id.cl_new, !item.newest)
                val ivCover = holder.getView<ImageView>(R.id.iv_cover)
                val coverUrl = item.practiceBeatVideoPath ?: item.practiceMusicVideoPath
                ImageLoader.loadRounded(
                    context, ivCover,
                    "$coverUrl.jpg", 15f.dp, R.drawable.default_cover_9_16
                )
            }
        }
    }
}
