/*
 * Binds lesson chat messages. The sender role picks the self layout or the other-sender layout,
 * and for other senders the message type picks text, animated voice or image content. Playback
 * state lives in each item's `isPlaying` flag, which drives the play icon's frame animation.
 * `clearPlayingState` resets that flag for every item and redraws the list.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.Message
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ImageLoader
import unnamed.dp

/**
 * 消息适配器
 */
class MessageAdapter : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_lesson_message) {
    override fun convert(holder: BaseViewHolder, item: Message) {
        // Self messages always use the voice-style self layout, whatever their `messageType`.
        // Every `messageType` other than 1 or 2 goes to the image branch.
        if (item.role == 0) { //自己发的消息
           bindSelfMessage(holder,item)
        } else {
            holder.setGone(R.id.item_lesson_msg_message_content_layout, false)
                .setGone(R.id.item_lesson_msg_message_content_layout_self, true)
                .setText(R.id.item_lesson_msg_message_content_name, item.userName)
            val avatar = holder.getView<ImageView>(R.id.item_lesson_msg_message_content_avatar)
            ImageLoader.load(context, avatar, item.headUrl, R.drawable.ic_room_default_avatar)
            if (item.messageType == 1) { //文字类型文本
                bindTextMessage(holder,item)
            } else if (item.messageType == 2) {//语音消息
                bindAnimatedVoice(holder,item)
            } else {
                bindVoiceMessage(holder,item)
            }
        }

    }

    /**
     * The duration is shown with a double-apostrophe suffix; for example, 12 gives "12''".
     */
    fun bindSelfMessage(holder: BaseViewHolder,item: Message) {
        holder.setGone(R.id.item_lesson_msg_message_content_layout, true)
            .setGone(R.id.item_lesson_msg_message_content_layout_self, false)
            .setText(R.id.item_lesson_msg_message_content_duration_self, "${item.duration}''")
        val avatar = holder.getView<ImageView>(R.id.item_lesson_msg_message_content_avatar_self)
        val playIcon = holder.getView<ImageView>(R.id.item_lesson_msg_message_content_play_icon_self)
        // The play icon's drawable must be an AnimationDrawable, or the cast throws. Stopping it
        // when the item is not playing keeps a recycled row from animating.
        if (item.isPlaying) {
            (playIcon.drawable as AnimationDrawable).start()
        } else {
            (playIcon.drawable as AnimationDrawable).stop()
        }
        ImageLoader.load(context, avatar, item.headUrl, R.drawable.def_avatar)
    }

    /**
     * The read mark is hidden when `readMark` is 1 and shown for any other value.
     */
    fun bindAnimatedVoice(holder: BaseViewHolder, item: Message) {
        holder.setGone(R.id.item_lesson_msg_message_content, true)
            .setGone(R.id.item_lesson_msg_message_content_image, false)
            .setGone(R.id.item_lesson_msg_message_content_duration, false)
            .setGone(R.id.item_lesson_msg_message_content_play_icon, false)
            .setGone(R.id.item_lesson_msg_message_content_read_mark, item.readMark==1)
            .setText(R.id.item_lesson_msg_message_content_duration, "${item.duration}''")
        val playIcon = holder.getView<ImageView>(R.id.item_lesson_msg_message_content_play_icon)
        if (item.isPlaying) {
            (playIcon.drawable as AnimationDrawable).start()
        } else {
            (playIcon.drawable as AnimationDrawable).stop()
        }
    }

    /**
     * Only the text view stays visible; the image, duration, play icon and read mark are all
     * hidden.
     */
    fun bindTextMessage(holder: BaseViewHolder, item: Message) {
        holder.setText(R.id.item_lesson_msg_message_content, item.textContent)
            .setGone(R.id.item_lesson_msg_message_content, false)
            .setGone(R.id.item_lesson_msg_message_content_image, true)
            .setGone(R.id.item_lesson_msg_message_content_duration, true)
            .setGone(R.id.item_lesson_msg_message_content_play_icon, true)
            .setGone(R.id.item_lesson_msg_message_content_read_mark, true)
    }

    /**
     * `voiceUrl` is loaded into the image view with 8dp corners, and the voice controls stay
     * hidden.
     */
    fun bindVoiceMessage(holder: BaseViewHolder, item: Message) {
        holder.setGone(R.id.item_lesson_msg_message_content_image, false)
            .setGone(R.id.item_lesson_msg_message_content, true)
            .setGone(R.id.item_lesson_msg_message_content_duration, true)
            .setGone(R.id.item_lesson_msg_message_content_play_icon, true)
            .setGone(R.id.item_lesson_msg_message_content_read_mark, true)
        val contentIv = holder.getView<ImageView>(R.id.item_lesson_msg_message_content_image)
        ImageLoader.loadRounded(
            holder.itemView.context,
            contentIv,
            item.voiceUrl,
            8f.dp,
            R.drawable.def_chat_voice_item
        )
    }

    /**
     * 清空页面播放状态
     */
    fun clearPlayingState(){
        // Every item is reset and the whole list is refreshed, so each bound play icon reaches its
        // stop branch on rebind.
        for (dataBean in data) {
            dataBean.isPlaying = false
        }
        notifyDataSetChanged()
    }
}
