/*
 * Shows a grid of picked feedback media plus an add button, which is a LocalMedia whose id is
 * -100. Each real item is drawn from its compressed, cropped or original path, with a duration
 * label only for video, and its delete icon is reported as a child click. createAddButtonItem
 * makes the add entry and getSelectedMedia returns the list without it.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import com.torsavo.cloudlearning.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import unnamed.Logger
import java.io.File
import unnamed.dp

@SuppressLint("CheckResult")
class FeedbackMediaAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.picture_wall_image_grid_item) {

    /**
     * Never reassigned in this class, so getMaxSelectNum always returns 9.
     */
    private var maxSelectNum = 9

    init {
        addChildClickViewIds(R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        // The id -100 marks the add button: only iv_add is visible, and the image, duration and
        // delete views are hidden. Every other item shows the reverse.
        when (item.id) {
            -100L -> {
                holder.setGone(R.id.ivImage, true)
                    .setGone(R.id.tv_duration, true)
                    .setGone(R.id.iv_delete, true)
                    .setGone(R.id.iv_add, false)
            }
            else -> {
                holder.setGone(R.id.ivImage, false)
                    .setGone(R.id.tv_duration, false)
                    .setGone(R.id.iv_delete, false)
                    .setGone(R.id.iv_add, true)
                val chooseModel = item.chooseModel
                // Any compressed item uses compressPath, a cropped but uncompressed item uses
                // cutPath, and anything else uses the original path.
                val path = if (item.isCut && !item.isCompressed) {
                    item.cutPath // 裁剪过
                } else if (item.isCompressed || item.isCut && item.isCompressed) {
                    item.compressPath // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                } else {
                    item.path
                }
                Logger.log("原图地址::${item.path}")
                if (item.isCut) {
                    Logger.log("裁剪地址::${item.cutPath}")
                }
                if (item.isCompressed) {
                    Logger.log("压缩地址::${item.compressPath}")
                    // The size is in whole kilobytes by integer division, e.g. 2500 bytes logs as
                    // 2k.
                    Logger.log("压缩后文件大小::" + File(item.compressPath).length() / 1024 + "k")
                }
                if (!TextUtils.isEmpty(item.androidQToPath)) {
                    Logger.log("Android Q特有地址::" + item.androidQToPath)
                }
                if (!TextUtils.isEmpty(item.realPath)) {
                    Logger.log("realPath地址Android Q无效:" + item.realPath)
                }
                if (item.isOriginal) {
                    Logger.log("是否开启原图功能::true")
                    Logger.log("开启原图功能后地址::" + item.originalPath)
                }
                val duration = item.duration
                // The duration label stays hidden unless the mime type is a video type.
                holder.setGone(R.id.tv_duration, !PictureMimeType.isHasVideo(item.mimeType))
                // content:// 路径且未裁剪、未压缩时直接传 Uri
                val displayUrl = if (PictureMimeType.isContent(path) && !item.isCut && !item.isCompressed) {
                    Uri.parse(path)
                } else {
                    path
                }
                // Centre-crops and rounds the corners by 10dp, showing the placeholder colour
                // until the image loads.
                Glide.with(holder.itemView.context)
                    .load(displayUrl)
                    .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(10f.dp)))
                    .placeholder(R.color.image_placeholder)
                    .into(holder.getView<ImageView>(R.id.ivImage))
            }
        }
    }

    /**
     * Apart from this id the placeholder is an empty LocalMedia; convert and getSelectedMedia
     * recognise it by the id alone.
     */
    fun createAddButtonItem(): LocalMedia {
        return LocalMedia().also {
            it.id = -100
        }
    }

    fun getMaxSelectNum() = maxSelectNum

    /**
     * Drops every add-button entry, so the result holds only real media in their current order.
     */
    fun getSelectedMedia() = data.filter { it.id != -100L }

    companion object

}
