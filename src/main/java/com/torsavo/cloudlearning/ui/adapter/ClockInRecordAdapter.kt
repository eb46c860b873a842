/*
 * Binds a sectioned list of practice and clock-in records. Header rows show either a new-comment
 * count or a fixed title. Each content row shows the record's course, a grid of at most four video
 * thumbnails and a list of comment messages, and every bind builds fresh nested adapters for both.
 * Tapping a video opens a video list screen with the record's full video list. Tapping a voice
 * comment plays it through one player shared by all rows and posts read receipts and background
 * music signals over EventBus; tapping an image comment previews every image comment in that list.
 */
package com.torsavo.cloudlearning.ui.adapter

import android.net.Uri
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.data.model.bean.BackgroundMusicControl
import com.torsavo.cloudlearning.data.model.bean.Message
import com.torsavo.cloudlearning.data.model.bean.MessageReceipt
import com.torsavo.cloudlearning.data.model.bean.PracticeAndClockInRecord
import com.torsavo.cloudlearning.data.model.bean.SectionVo
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import org.greenrobot.eventbus.EventBus
import unnamed.ColorResources
import unnamed.EnvManager
import unnamed.PictureImageEngine
import unnamed.SessionStore
import unnamed.StatisticsManager
import com.blankj.utilcode.util.ActivityUtils
import unnamed.dp
import unnamed.forwardActivityWithAnimation

/**
 * The lifecycle owner is only handed to the audio player's bindLifecycle, when the player is first
 * needed.
 */
class ClockInRecordAdapter constructor(lifecycleOwner: LifecycleOwner) :
    BaseSectionQuickAdapter<SectionVo, BaseViewHolder>(
        R.layout.item_section_head_clock_in,
        R.layout.item_section_clock_in
    ) {

    /**
     * Lazy, so no player is created until the first voice comment is tapped; one instance then
     * serves every row of this adapter.
     */
    val audioPlayerLazy = lazy {
        CommonAudioPlayer().bindLifecycle(lifecycleOwner)
    }

    val audioPlayer: CommonAudioPlayer
        get() = audioPlayerLazy.value

    /**
     * Clicks on these two child views go to the child-click listener set by the adapter's owner
     * and are not handled here.
     */
    init {
        addChildClickViewIds(R.id.ll_campus_notice, R.id.ll_lesson_content);
    }

    /**
     * 为 role 为 0 的消息填充当前用户的昵称和头像
     */
    fun fillUserInfo(list: List<Message>): List<Message> {
        list.forEach {
            if (it.role == 0) {
                // The session user is read once per matching message; if it is null, both fields
                // become empty strings.
                val userInfo = SessionStore.getUserInfo()
                it.userName = userInfo?.nickname.orEmpty()
                it.headUrl = userInfo?.headUrl.orEmpty()
            }
        }
        // Returns the same list it was given, with its messages changed in place.
        return list
    }

    override fun convert(holder: BaseViewHolder, item: SectionVo) {
        // The cast assumes content sections always carry a PracticeAndClockInRecord; header
        // sections are bound by convertHeader instead.
        val recordBean = item.any as PracticeAndClockInRecord
        holder.setText(R.id.tv_course_no, recordBean.classHour)
            .setText(R.id.tv_course_name, recordBean.courseName)
        // Exactly one video gets a single column and the single-item layout; any other count,
        // including zero, uses two columns.
        val spanCount = if (recordBean.videos.size == 1) 1 else 2
        // The second argument is how many videos lie beyond the four shown, e.g. 7 videos gives 3;
        // it is negative for fewer than four, and the video adapter then hides the label.
        val videoAdapter = ClockInVideoAdapter(
            if (spanCount == 1) R.layout.item_clock_in_record_detail_single_content
            else R.layout.item_clock_in_record_detail_multiple_content,
            recordBean.videos.size - 4
        )
        val rvVideo = holder.getView<RecyclerView>(R.id.rv_video)
        val context = holder.itemView.context
        rvVideo.layoutManager = GridLayoutManager(context, spanCount)
        rvVideo.adapter = videoAdapter
        // 复用的 ViewHolder 已有分割线时不再重复添加
        if (rvVideo.itemDecorationCount == 0) {
            rvVideo.addItemDecoration(
                VerticalDividerItemDecoration.Builder(context)
                    .color(ColorResources.getColor(R.color.white_f0f0f0))
                    .size(5f.dp)
                    .build())
        }
        // The clicked position indexes the first four videos, which are also the first four of the
        // full list passed on, so the next screen opens on the same video.
        videoAdapter.setOnItemClickListener { _, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            // The event is sent only after the fast-click check passes, so a rapid repeat tap is
            // neither tracked nor opened again.
            StatisticsManager.trackEventDirect(
                "homowork_checkin_record_content_video_diaplay_button_click",
                mutableMapOf(
                    "homework_lesson_id" to recordBean.courseId,
                    "homework_lesson_name" to recordBean.courseName,
                    "homework_lesson_no" to recordBean.classHour
                ),
                "page_homework_checkin_record"
            )
            val bundle = bundleOf(
                "data" to recordBean.videos,
                "position" to position, "courseId" to recordBean.courseId,
                "courseName" to recordBean.courseName,
                "classHour" to recordBean.classHour,
            )
            forwardActivityWithAnimation("app/VideoListActivity", bundle)
        }
        // Only the first four videos are listed; the rest are summarised by the +N label on the
        // fourth cell.
        videoAdapter.setList(recordBean.videos.take(4).toMutableList())
        setupMessageList(holder, recordBean)
    }

    override fun convertHeader(helper: BaseViewHolder, item: SectionVo) {
        // An Int header puts the count into the tip and hides the red point. A String header hides
        // the tip, shows the red point and always sets the same course title, whatever the string
        // holds. Any other type leaves the recycled views as they were.
        if (item.any is Int) {
            helper.setGone(R.id.tv_comment_tip, false)
                .setGone(R.id.v_red_point, true)
                .setText(R.id.tv_comment_tip, "你有 ${item.any} 条新点评哦~")
        } else if (item.any is String) {
            helper.setGone(R.id.tv_comment_tip, true)
                .setGone(R.id.v_red_point, false)
                .setText(R.id.tv_course, "当前班级打卡内容")
        }
    }

    /**
     * A new MessageAdapter is built on every bind, so playing and read state lives in the message
     * objects, not in the adapter.
     */
    fun setupMessageList(holder: BaseViewHolder, recordBean: PracticeAndClockInRecord) {
        val rvComment = holder.getView<RecyclerView>(R.id.rv_comment)
        val adapter = MessageAdapter()
        rvComment.layoutManager = LinearLayoutManager(rvComment.context)
        rvComment.adapter = adapter
        val messages = fillUserInfo(recordBean.messages)
        // The filled list is stored back on the record so later binds work on the same objects.
        recordBean.messages = messages
        adapter.setList(messages)
        adapter.setOnItemClickListener { _, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            val message = adapter.data[position]
            // Type 2 is a voice comment: the first item already marked playing is cleared and
            // refreshed before this one is marked, so one row shows as playing.
            if (message.messageType == 2) {
                val index = adapter.data.indexOfFirst { it.isPlaying }
                if (index >= 0) {
                    adapter.data[index].isPlaying = false
                    adapter.notifyItemChanged(index)
                }
                message.isPlaying = true
                // An unread message (readMark 0) with role 1 is marked read locally and one
                // receipt with its id is posted; later taps skip this because readMark is then 1.
                if (message.readMark == 0 &&
                    message.role == 1
                ) {
                    message.readMark = 1
                    EventBus.getDefault().post(MessageReceipt(message.id))
                }
                // Replaces the item at this position so the row redraws with its playing state.
                adapter.setData(position, message)
                // Background music is told 2 before voice playback and 1 when it ends or fails.
                EventBus.getDefault().post(BackgroundMusicControl(2))
                // Both completion and error clear the flag, refresh the row and post 1, so signal
                // 1 follows signal 2 however playback ends. The handlers capture this position and
                // message and are set on the shared player again at each tap.
                audioPlayer.onComplete {
                    message.isPlaying = false
                    adapter.setData(position, message)
                    EventBus.getDefault().post(BackgroundMusicControl(1))
                }
                    .onError { error ->
                        message.isPlaying = false
                        adapter.setData(position, message)
                        EventBus.getDefault().post(BackgroundMusicControl(1))
                    }
                    .play(Uri.parse(EnvManager.storeUrl() + message.voiceUrl))
            } else if (message.messageType == 3) {
                // Type 3 is an image comment: every image comment in the list becomes a LocalMedia
                // whose path is the store URL joined with that message's voiceUrl.
                val imageComments = adapter.data
                    .filter { it.messageType == 3 }
                    .map { LocalMedia().also { media -> media.path = EnvManager.storeUrl() + it.voiceUrl } }
                if (imageComments.isNotEmpty()) {
                    // The tapped message is found by the same joined path, so the preview opens on
                    // it; if two image comments share a path, the first index is used.
                    val index = imageComments.indexOfFirst {
                        TextUtils.equals(it.path, EnvManager.storeUrl() + message.voiceUrl)
                    }
                    // The preview opens over the current top activity, with the default picture
                    // style and isNotPreviewDownload set to true.
                    PictureSelector.create(ActivityUtils.getTopActivity())
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .imageEngine(PictureImageEngine.createEngine())
                        .openExternalPreview(index, imageComments)
                }
            }
        }
    }

}
