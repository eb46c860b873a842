/*
 * Shows one homework check-in for the routed scheduleId and classHour: the submitted video, other
 * commit records, and a message thread that the student can answer by voice. loadData asks the
 * view model for the detail, and the detail LiveData observer stores the response in the view
 * model's observable fields before the render methods draw it. Later actions such as sharing,
 * video playback, voice upload and the resume check read those stored fields, so they do nothing
 * until the first load succeeds. Sharing runs from submitCommit through the share-info LiveData to
 * an avatar bitmap and a generated share image. A successful message call, a RefreshHome or
 * RefreshCommitRecord event, or a return from an unfinished share all reload the detail.
 */
package com.torsavo.cloudlearning.ui.homework

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseLoadSirActivity
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.app.weight.CheckInShareViewBuilder
import com.torsavo.cloudlearning.app.weight.recordButton.RecordButton
import com.torsavo.cloudlearning.data.model.bean.ClockInDetailResponse
import com.torsavo.cloudlearning.data.model.bean.ClockInShareStatusVO
import com.torsavo.cloudlearning.data.model.bean.BackgroundMusicControl
import com.torsavo.cloudlearning.data.model.bean.HomeworkCommitVo
import com.torsavo.cloudlearning.data.model.bean.Message
import com.torsavo.cloudlearning.data.model.bean.PlayerVo
import com.torsavo.cloudlearning.data.model.bean.RefreshCommitRecord
import com.torsavo.cloudlearning.data.model.bean.RefreshHome
import com.torsavo.cloudlearning.ui.adapter.CheckInRecordListAdapter
import com.torsavo.cloudlearning.ui.adapter.MessageAdapter
import com.torsavo.cloudlearning.ui.dialog.ClockInLockTipDialog2
import com.torsavo.cloudlearning.ui.dialog.MiracastGuideDialog
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.skydoves.progressview.ProgressView
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.jessyan.autosize.AutoSizeConfig

import unnamed.StatisticsManager
import unnamed.AudioRecordListener
import unnamed.ColorResources
import unnamed.EnvManager
import unnamed.EmptyCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.PictureImageEngine
import unnamed.ImageLoader
import com.blankj.utilcode.util.ImageUtils
import unnamed.Logger
import com.kingja.loadsir.core.LoadService
import permissions.dispatcher.PermissionRequest
import unnamed.initAudioRecordWithPermissionCheck
import unnamed.onRequestPermissionsResult
import unnamed.SessionStore
import com.blankj.utilcode.util.TimeUtils
import unnamed.ShareHelper
import unnamed.forwardActivity
import unnamed.parseState
import unnamed.gone
import unnamed.visible
import unnamed.showTipDialog
import unnamed.sp
import unnamed.showToast

/**
 * The route path is the key other screens use to open this activity; classHour and scheduleId are
 * filled from the route's attributes.
 */
@RouterAnno(hostAndPath = "app/CheckInRecordActivity")
class CheckInRecordActivity : BaseLoadSirActivity<CheckInViewModel, ViewDataBinding>() {

    private var emptyPlaceholder: String = ""
    /**
     * Copied from the detail in renderDetail; showQuickCheckIn reads it with practiceNumber to
     * decide between the lock dialog and the miracast guide.
     */
    private var todayClockInState = 0
    private var lectureNumber = 0
    private var practiceNumber = 0
    /**
     * Set once a share image has been handed off; onResume uses it to reload one time after the
     * user comes back from sharing.
     */
    private var shareRefreshPending = false
    private var firstLoad = true
    private val userNameLazy: String by lazy {
        SessionStore.getUserInfo()?.name ?: ""
    }

    override fun getLayoutId(): Int = R.layout.activity_check_in_record

    override fun initListener() {
        // Each success replaces the stored homework commit, detail and share status, then redraws
        // everything. The commit-record list is shown only when moreCommitRecords has entries.
        mViewModel.getCheckInDetailLiveData().observe(this) { state ->
            parseState(state, {
                mViewModel.homeworkCommit.set(it.homeworkCommitVo)
                mViewModel.clockInDetail.set(it)
                mViewModel.shareStatus.set(it.clockInShareStatusVO)
                if(it.moreCommitRecords.isNullOrEmpty()) hideMoreCommitRecords() else showMoreCommitRecords()

                renderDetail(it)
                renderMoreCommitRecords(it)
                renderMessages(it)
            },{
                showToast(it.errorMsg)
            })
        }

        // A result with a null or empty shareId does nothing. Otherwise the share image is built
        // and the resume reload is armed.
        mViewModel.getShareInfoLiveData().observe(this){
            parseState(it,{
                if (!it.shareId.isNullOrEmpty()) {
                    shareCheckInImageLoad(it.shareId!!, it.currentMonthFinishCount)
                    shareRefreshPending = true
                    StatisticsManager.trackEventDirect("Learning_HomeworkDetailsPage_Share", mutableMapOf(), "")
                }
            },{
                showToast(it.errorMsg)
            })
        }

        // Any successful message call reloads the full detail, so the message list is rebuilt from
        // the server rather than patched locally.
        mViewModel.getMessageLiveData().observe(this){
            parseState(it,{
                loadData()
            },{
                showToast(it.errorMsg)
            })
        }

    }

    /**
     * 从APP传递过来的参数
     */
    @AttrValueAutowiredAnno("classHour")
    var classHour :String = ""

    @AttrValueAutowiredAnno("scheduleId")
    var scheduleId :String = ""

    /**
     * Created on first use, after the layout is set, so findViewById can resolve the animation
     * view.
     */
    private val audioRecordLottie by lazy {
        CommonLottie(findViewById<LottieAnimationView>(R.id.lottieView))
            .observe(this)
            .load("audio_record.json")
    }

    private val shareResultLottie by lazy {
        CommonLottie(findViewById<LottieAnimationView>(R.id.lottieShareResult))
            .observe(this)
            .setImageAssetsFolder("shareIntegralImages/images/")
            .load("shareIntegralImages/data.json")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registration here is paired with the unregister in onDestroy; the two @Subscribe
        // handlers only receive events in between.
        EventBus.getDefault().register(this)
        // Cleared on every view init, so a share from an earlier instance never triggers a reload.
        shareRefreshPending = false
        //初始化标题栏
        findViewById<CToolbar>(R.id.toolbar).setTitle("打卡详情")
            .setBackIcon(R.drawable.ic_back_white).setBackClick { finish() }

        findViewById<ImageView>(R.id.ivShareWeChat).setDebouncedClick { submitCommit() }

        findViewById<TextView>(R.id.tvReRecord).setDebouncedClick { showQuickCheckIn(it) }

        findViewById<ImageView>(R.id.ivPlayTip).setDebouncedClick { playHomeworkVideo() }

        StatisticsManager.trackPageView("page_homework_checkin_details",linkedMapOf())
        StatisticsManager.trackEventDirect("Learning_HomeworkDetailsPage_Entry", mutableMapOf(), "")

        val userInfo = SessionStore.getUserInfo()
        userInfo?.let {
            // Prefers the nickname and falls back to the account name when the nickname is empty.
            findViewById<TextView>(R.id.tvName).text = if(TextUtils.isEmpty(it.nickname)) it.name else it.nickname
            findViewById<TextView>(R.id.tvClassName).text = it.className
            ImageLoader.load(this, findViewById<ImageView>(R.id.ivAvatar), it.headUrl, R.drawable.default_student_iv)
        }

        findViewById<RecyclerView>(R.id.rvCommitRecord).apply {
            layoutManager = LinearLayoutManager(this@CheckInRecordActivity, RecyclerView.HORIZONTAL, false)
            adapter = commitRecordAdapter
        }

        commitRecordAdapter.setOnItemChildClickListener { _, view, position ->
            when(view.id){
                R.id.ivPlayTip,R.id.iv_cover -> {
                    StatisticsManager.trackEvent("homowork_checkin_particular_content_video_diaplay_button_click",linkedMapOf(),"page_homework_checkin_particular")
                    // Passes the whole commit-record list and the tapped position, so the video
                    // list can start at the tapped item. The course fields come from statistics
                    // event parameters rather than from this screen's data.
                    forwardActivity("app/VideoListActivity", bundleOf(
                       "data" to commitRecordAdapter.data,
                       "position" to position,
                       "courseId" to StatisticsManager.getEventParam("homework_lesson_id"),
                       "courseName" to StatisticsManager.getEventParam("homework_lesson_name"),
                       "classHour" to StatisticsManager.getEventParam("homework_lesson_no")
                ))}
            }
        }

        findViewById<RecyclerView>(R.id.rvMessage).apply {
            layoutManager = LinearLayoutManager(this@CheckInRecordActivity)
            adapter = messageAdapter
        }

        messageAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            val message = messageAdapter.data[position] as Message
            when(message.messageType){
                //语音
                2 -> {
                    // Only one voice message is marked playing at a time. The previously playing
                    // row, if any, is cleared and redrawn before the tapped one is marked.
                    val index = messageAdapter.data.indexOfFirst { it.isPlaying }
                    if (index >= 0){
                        val preMessage = messageAdapter.data[index] as Message
                        preMessage.isPlaying = false
                        messageAdapter.notifyItemChanged(index)
                    }
                    message.isPlaying = true
                    //只有标记为老师发来的的消息需要标记已读或者未读
                    if (message.readMark == 0 && message.role == 1) {
                        message.readMark = 1
                        markMessageRead(message.id)
                    }
                    messageAdapter.setData(position, message)

                    // Sends BackgroundMusicControl(2) before playback starts. The completion and
                    // error paths send BackgroundMusicControl(1) afterwards.
                    EventBus.getDefault().post(BackgroundMusicControl(2))
                    // The playing mark on the message is cleared in the onComplete and onError
                    // callbacks, not in onStart.
                    audioPlayer.onComplete {
                        message.isPlaying = false
                        messageAdapter.setData(position, message)
                        EventBus.getDefault().post(BackgroundMusicControl(1))
                    }.onError {
                        message.isPlaying = false
                        messageAdapter.setData(position, message)
                        EventBus.getDefault().post(BackgroundMusicControl(1))
                    }.play(Uri.parse(EnvManager.storeUrl() + message.voiceUrl))
                }
                //图片
                3 -> {
                    // Builds the preview gallery from every image message (type 3); for images,
                    // voiceUrl holds the file path. Example: with images A, B, C and B tapped, the
                    // path comparison gives index 1, so the preview opens on B. With duplicate
                    // URLs, the first match wins.
                    val data = messageAdapter.data.filter { (it as Message).messageType == 3 }
                    val result = data.map {
                        LocalMedia().apply {
                            path = EnvManager.storeUrl() + (it as Message).voiceUrl
                        }
                    }
                    if (result.isNotEmpty()) {
                        var index = -1
                        for ((i, value) in result.withIndex()) {
                            if (TextUtils.equals(value.path, EnvManager.storeUrl() + message.voiceUrl)) {
                                index = i
                                break
                            }
                        }
                        PictureSelector.create(this)
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(true)
                                .imageEngine(PictureImageEngine.createEngine())
                                .openExternalPreview(index, result)
                    }
                }
            }
        }

        // Starts the permission-checked audio-record setup before the first load.
        initAudioRecordWithPermissionCheck()

        loadData()
    }

    private fun showQuickCheckIn(view: View) {

        StatisticsManager.trackEvent("homowork_checkin_particular_checkin_quickly_button_click", linkedMapOf(), "page_homework_checkin_particular")
        // Example: with todayClockInState 0 and practiceNumber 2, the lock dialog shows count 2
        // and its result opens practice with CLEAR_TOP. With practiceNumber 3, or any other state,
        // the miracast guide opens instead.
        if (todayClockInState == 0 && practiceNumber < 3) {
            ClockInLockTipDialog2().apply {
                arguments = bundleOf("count" to practiceNumber)
                onDialogResult { _, _, _ ->
                    this@CheckInRecordActivity.forwardActivity("app/PracticeActivity", bundleOf(
                            "classHour" to classHour, "lectureNumber" to lectureNumber, "scheduleId" to scheduleId
                    ), arrayOf(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                }.show(supportFragmentManager, "ClockInLockTipDialog2")
            }
        }else{
            showMiracastGuide()
        }
    }

    private fun submitCommit(){
        val clockInDetailResponse = mViewModel.clockInDetail.get() as ClockInDetailResponse?
        clockInDetailResponse?.let {
            // Runs only after a detail has loaded. A missing first-frame or video URL is sent as
            // an empty string, and the share result arrives through getShareInfoLiveData.
            mViewModel.getShareUrl(it.classHour,it.homeworkCommitVo?.homeworkVideoFirstFrameUrl?:"",it.homeworkCommitVo?.homeworkVideoUrl?:"",scheduleId, it.clockInItemVos.name)
        }
    }

    private fun showMiracastGuide() {
        MiracastGuideDialog().onDialogResult{ dialog, tag, data ->
            if (tag == 0){
                forwardActivity("app/PortraitVideoActivity", bundleOf("playerVo" to PlayerVo(RawResourceDataSource.buildRawResourceUri(R.raw.miracast_guide))))
            }else if (tag == 1){
                AutoSizeConfig.getInstance().setDesignWidthInDp(812)
                forwardActivity("app/CheckInActivity",
                        bundleOf("scheduleId" to scheduleId, "classHour" to classHour))
            }
        }.show(supportFragmentManager, "MiracastGuideDialog")
    }

    private fun playHomeworkVideo(){
        // Does nothing until a homework commit is stored. The video URL is the store base URL
        // joined with the commit's relative video path.
        if (mViewModel.homeworkCommit.get() == null) return
        AutoSizeConfig.getInstance().setDesignWidthInDp(812)
        AutoSizeConfig.getInstance().setCustomFragment(true)
        forwardActivity("app/LandscapeVideoActivity",
                bundleOf("playerVo" to PlayerVo((EnvManager.storeUrl()+(mViewModel.homeworkCommit.get() as HomeworkCommitVo?)?.homeworkVideoUrl!!).toUri(), true, 0))
        )
    }

    /**
     * Marks the button as having record permission and wires the recording callbacks.
     * onRecordAudioPermissionDenied sets the flag back to false.
     */
    fun setupRecordButton() {
        findViewById<RecordButton>(R.id.btnRecord).setRecordAudioPermission(true)
        findViewById<RecordButton>(R.id.btnRecord).setAudioRecordListener(object : AudioRecordListener {
            override fun onRecordReady() {

            }

            // Swaps the bottom hint between send and cancel as the finger leaves or enters the
            // cancel area.
            override fun onLeaveCancelArea() {
                findViewById<ImageView>(R.id.ivBottom).setImageResource(R.drawable.bg_record_bottom_send)
                findViewById<TextView>(R.id.tvSend).visible()
                findViewById<TextView>(R.id.tvCancel).gone()
            }

            override fun onEnterCancelArea() {
                findViewById<TextView>(R.id.tvSend).gone()
                findViewById<ImageView>(R.id.ivBottom).setImageResource(R.drawable.bg_record_bottom_cancel)
                findViewById<TextView>(R.id.tvCancel).visible()
            }

            override fun onRecordStart() {
                findViewById<ConstraintLayout>(R.id.audioRecordContainer).visible()
                // The progress bar spans 60 units, matching the fixed 01:00 shown in the time
                // label.
                findViewById<ProgressView>(R.id.progress).max = 60f
                audioRecordLottie.play()
            }

            override fun onRecordTick(time: Int) {
                // Bar and label both use 60 - time. Example: with time 45 the bar sits at 15, and
                // the label formats 15000 ms as mm:ss, followed by the fixed total.
                findViewById<ProgressView>(R.id.progress).progress = 60f - time
                SpanUtils.with(findViewById<TextView>(R.id.tvTime))
                        .append("${TimeUtils.millis2String((60 - time) * 1000L, "mm:ss")}")
                        .setFontSize(16f.sp).setForegroundColor(ColorResources.getColor(R.color.color_highlight))
                        .append("/01:00")
                        .setFontSize(16f.sp).setForegroundColor(ColorResources.getColor(R.color.text_minor_light))
                        .create()
            }

            override fun onRecordCancel() {
                findViewById<ConstraintLayout>(R.id.audioRecordContainer).gone()
                audioRecordLottie.onPause()
            }

            override fun onRecordTooShort() {
                //语言太短
                showToast("语音长度太短")
            }

            // Hides the overlay and pauses the animation before uploading, the same teardown as
            // cancel.
            override fun onRecordFinish(uri: Uri?, time: Int) {
                findViewById<ConstraintLayout>(R.id.audioRecordContainer).gone()
                audioRecordLottie.onPause()
                Logger.log("录制完成: $uri 时长：$time")

                submitRecordedAudio(uri,time)
            }

            override fun onRecordStop(time: Int) {
            }
        })
    }

    /**
     * 发送语音录制
     */
    private fun submitRecordedAudio(uri: Uri?, time: Int) {
        // The upload is skipped when no homework commit is loaded or the recorder returned no URI.
        // The audio is attached to that commit's id.
        if (mViewModel.homeworkCommit.get() != null && uri != null){
            mViewModel.uploadAudio(uri,time,(mViewModel.homeworkCommit.get() as HomeworkCommitVo).homeworkCommitId)
        }
    }

    private val tempRect = Rect()
    private val audioPlayer: CommonAudioPlayer by lazy { CommonAudioPlayer() }
    private val messageAdapter by lazy { MessageAdapter() }
    private val commitRecordAdapter by lazy { CheckInRecordListAdapter(this) }

    private fun renderMessages(clockInDetail: ClockInDetailResponse) {

        val messages = arrayListOf<Message>()
        // Role 0 messages get the signed-in user's nickname and avatar; every other role gets the
        // commit's sysUserName and headUrl. The fields are written onto the response objects
        // themselves.
        clockInDetail.messages?.forEach {
            if (it.role == 0) {
                it.userName = SessionStore.getUserInfo()?.nickname ?:""
                it.headUrl = SessionStore.getUserInfo()?.headUrl ?:""
            }else{
                it.userName = clockInDetail.homeworkCommitVo?.sysUserName ?:""
                it.headUrl = clockInDetail.homeworkCommitVo?.headUrl ?:""
            }
            messages.add(it)
        }
        messageAdapter.setList(messages)

        // Unread non-voice messages are receipted together in one call. Unread voice messages stay
        // unread until they are played.
        messages.filter { it.readMark == 0 }.filter { it.messageType != 2 }.map { it.id }.also {
            if (it.isNotEmpty())
                mViewModel.receiptMessages(it)
        }
        // The 50 ms delay lets the adapter lay out the new list before scrolling to the last
        // message.
        lifecycleScope.launch {
            delay(50)
            findViewById<RecyclerView>(R.id.rvMessage).scrollToPosition(messageAdapter.data.size - 1)
        }
    }

    private fun renderMoreCommitRecords(clockInDetail: ClockInDetailResponse) {
        commitRecordAdapter.setList(clockInDetail.moreCommitRecords)
    }

    private fun renderDetail(clockInDetail: ClockInDetailResponse) {
        findViewById<TextView>(R.id.tvCourseName).text = "第${clockInDetail.lectureNumber.toString()}课"
        findViewById<ImageView>(R.id.ivShareTip).visible()
        // A clockInShareState of 0 shows the tip for the not-yet-shared state; any other value
        // shows the class-group share tip.
        if (clockInDetail.clockInShareState == 0) //未分享
            findViewById<ImageView>(R.id.ivShareTip).setImageResource(R.drawable.ic_today_add_intgral_tips02)
        else
            findViewById<ImageView>(R.id.ivShareTip).setImageResource(R.drawable.ic_share_class_group_tips02)
        // The re-record button is reset to unselected, visible and showing the quick check-in text
        // on every render.
        findViewById<TextView>(R.id.tvReRecord).apply {
            isSelected = false
            text = "快速打卡"
            visible()
        }

        todayClockInState = clockInDetail.todayClockInState
        lectureNumber  = clockInDetail.lectureNumber
        practiceNumber = clockInDetail.practiceNumber

        // With no messages, the tips text replaces the list and the record button. With messages
        // but no other commit records, all three are hidden. Only when both lists have entries are
        // the message list and record button shown.
        if (clockInDetail.messages.isNullOrEmpty()) {
            findViewById<RecyclerView>(R.id.rvMessage).gone()
            findViewById<RecordButton>(R.id.btnRecord).gone()
            findViewById<TextView>(R.id.tvEvaluateTips).visible()
        }else {
            if (clockInDetail.moreCommitRecords.isNullOrEmpty()){
                findViewById<RecordButton>(R.id.btnRecord).gone()
                findViewById<RecyclerView>(R.id.rvMessage).gone()
                findViewById<TextView>(R.id.tvEvaluateTips).gone()
            }else{
                findViewById<RecordButton>(R.id.btnRecord).visible()
                findViewById<RecyclerView>(R.id.rvMessage).visible()
                findViewById<TextView>(R.id.tvEvaluateTips).gone()
            }
        }
    }

    private fun markMessageRead(msgId:String) {
        mViewModel.receiptMessage(msgId)
    }

    private fun showMoreCommitRecords() {
        findViewById<RecyclerView>(R.id.rvCommitRecord).visible()
    }

    private fun hideMoreCommitRecords() {
        findViewById<RecyclerView>(R.id.rvCommitRecord).gone()
    }

    /**
     * Every refresh path funnels through here, so the observers in initListener redraw the whole
     * screen each time.
     */
    fun loadData(){
        mViewModel.getClockInDetail(scheduleId,classHour)
    }

    /**
     * Playback state and the player are released before the EventBus unregister and the super
     * call.
     */
    override fun onDestroy() {
        messageAdapter.clearPlayingState()
        audioPlayer.onDestroy()
        commitRecordAdapter.resetDownloader()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onRefreshHomeEvent(event: RefreshHome) {
        loadData()
    }

    @Subscribe
    fun onEvent(refreshCommitRecord: RefreshCommitRecord) {
        loadData()
    }

    /**
     * Hands the result to the permission helper imported with initAudioRecordWithPermissionCheck.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onRecordAudioPermissionDenied() {
        findViewById<RecordButton>(R.id.btnRecord).setRecordAudioPermission(false)
        showToast("没有录音权限！")
    }

    fun onShowRationale(request: PermissionRequest) {
        // Choice 0 only shows the no-permission toast. Any other choice lets the permission
        // request continue.
        showTipDialog(msg = "没有录音权限将无法使用该服务，是否重新赋予录音权限？") { _, which, _ ->
            if (which == 0) {
                showToast("没有录音权限！")
            } else {
                request.proceed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads once after a share only when a share status is stored and its status flag is
        // false. The pending flag is cleared first, so later resumes do not reload again.
        val status = mViewModel.shareStatus.get() as ClockInShareStatusVO?
        if (shareRefreshPending && status != null && !status.status) {
            shareRefreshPending = false
            loadData()
        }
    }

    private fun shareCheckInImageLoad(url:String, count: Int){
        // The share proceeds whether or not the avatar loads. On failure, the drawable handed to
        // the error callback is converted to a bitmap and used instead.
        ImageLoader.loadBitmap(this, SessionStore.getUserInfo()?.headUrl, R.drawable.default_student_iv, R.drawable.default_student_iv, { bitmap, _ ->
            shareCheckInImage(url,bitmap,count)
        }, {
            shareCheckInImage(url,ImageUtils.drawable2Bitmap(it),count)
        })
    }

    private fun shareCheckInImage(url :String,avatar: Bitmap,count: Int){
        // The share date is the commit time when present, otherwise the current time.
        val clockInDetail = mViewModel.clockInDetail.get() as ClockInDetailResponse?
        ShareHelper.shareBitmap(
                CheckInShareViewBuilder(this)
                        .setAvatar(avatar)
                        .setBackgroundRes(R.drawable.bg_checkin_share)
                        .setCheckInDay(count)
                        .setDate(clockInDetail?.homeworkCommitVo?.commitTime ?: TimeUtils.millis2String(System.currentTimeMillis()))
                        .setQrCode(url)
                        .createBitmap()
        )

        // The state is flipped to 1 on the stored detail, so the reward animation plays at most
        // once per loaded detail. The start action hides the animation view and switches to the
        // shared tip image.
        if (clockInDetail?.clockInShareState == 0) {//未分享
            clockInDetail.clockInShareState = 1
            shareResultLottie.setStartAction {
                findViewById<LottieAnimationView>(R.id.lottieShareResult).gone()
                findViewById<ImageView>(R.id.ivShareTip).setImageResource(R.drawable.ic_share_class_group_tips02)
            }.play()
        }
    }

    override fun onLoadServiceReady(loadService: LoadService<Any>) {
        // Customizes the empty-state layout's text, color and image whenever LoadSir shows
        // EmptyCallback.
        loadService.setCallBack(EmptyCallback::class.java){ ctx: Context?, view: View ->
            view.findViewById<TextView>(R.id.tv_content).text = "本课没有提交的作业哦，快去练习打卡吧"
            view.findViewById<TextView>(R.id.tv_content).setTextColor(ContextCompat.getColor(this,R.color.text_main))
            view.findViewById<ImageView>(R.id.loading_emptyimg).setImageResource(R.drawable.ic_empty_02)
        }
    }

    /**
     * LoadSir wraps this content container, so its loading and empty states replace only
     * clContent.
     */
    override fun getTargetView(): View {
        val clContent = findViewById<ConstraintLayout>(R.id.clContent)
        return clContent
    }

}
