/*
 * Binds class news rows with the student's name, avatar and publish time. Each row then shows
 * either a text body or a video cover, depending on its type. Taps on the play icon and on the
 * cover are registered as child clicks for the host.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.widget.ImageView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.ClassNewsVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.TimeUtils
import unnamed.ImageLoader

class PracticeNewsAdapter :
    BaseQuickAdapter<ClassNewsVo, BaseViewHolder>(R.layout.item_practice_news) {

    init {
        addChildClickViewIds(R.id.iv_play)
        addChildClickViewIds(R.id.iv_video)
    }

    override fun convert(holder: BaseViewHolder, item: ClassNewsVo) {

        val ivHead = holder.getView<ImageView>(R.id.iv_avatar)
        val ivCover = holder.getView<ImageView>(R.id.iv_video)

        // publishTime is parsed by TimeUtils with its default pattern and shown as yyyy/MM/dd
        // HH:mm.
        holder
            .setText(R.id.tv_type_name, item.studentName)
            .setText(
                R.id.tv_time,
                TimeUtils.date2String(TimeUtils.string2Date(item.publishTime), "yyyy/MM/dd HH:mm")
            )

        ImageLoader.load(context, ivHead, item.studentHeadUrl, R.drawable.default_avatar)


        // Type 0 is a text post: the video frame is hidden and content is shown as text. Any other
        // type treats content as a video path and loads its cover by appending .jpg, so content
        // a/b gives a/b.jpg.
        if (item.type == 0) {
            holder.setGone(R.id.fl_video, true)
                .setGone(R.id.tv_txt, false)
                .setText(R.id.tv_txt, item.content)
        } else {
            holder
                .setGone(R.id.fl_video, false)
                .setGone(R.id.tv_txt, true)
            ImageLoader.load(context, ivCover, "${item.content}.jpg")
        }
    }
}
