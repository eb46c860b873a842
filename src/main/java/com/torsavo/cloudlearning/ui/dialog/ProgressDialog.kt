/*
 * A full-screen dialog that uploads a recorded practice video with a progress bar, then switches
 * to a finish screen with an animated practice-time ranking and a share image. initViews reads the
 * arguments, adds the video's length to the practice time, and registers the observers before
 * starting the upload, so the commit result is never missed. A successful commit saves the video
 * URL and first frame, asks for share info as a preview only, and requests the ranking list. The
 * ranking result is padded, the current student's new place is found by binary search, and a
 * floating copy of their row is animated to it. Failure reports result 1 to dialogListener, the
 * back button reports 2, and onDestroyView cancels the upload job.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.app.weight.CheckInShareViewBuilder
import com.torsavo.cloudlearning.app.weight.RandomTextView
import com.torsavo.cloudlearning.data.model.bean.ClockInDetailResponse
import com.torsavo.cloudlearning.data.model.bean.ClockInResponse
import com.torsavo.cloudlearning.data.model.bean.PracticesTimeBoardVo
import com.torsavo.cloudlearning.data.model.bean.RefreshHome
import com.torsavo.cloudlearning.ui.adapter.PracticeFinishRankAdapter
import com.torsavo.cloudlearning.ui.homework.CheckInViewModel
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import com.skydoves.progressview.ProgressView
import java.io.File
import kotlin.math.sign
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import unnamed.AnimationManager
import unnamed.ColorResources
import unnamed.StatisticsManager
import com.blankj.utilcode.util.FileUtils
import org.greenrobot.eventbus.EventBus
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.ProgressRequestBody
import unnamed.ShareHelper
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import unnamed.SessionStore
import unnamed.dp
import unnamed.getVideoDuration
import unnamed.parseState
import unnamed.gone
import unnamed.invisible
import unnamed.visible
import unnamed.showToast

class ProgressDialog : BaseDialogFragment<String>() {
    /**
     * Loading animation that runs during the upload and is moved along the progress bar by the
     * progress listener.
     */
    private var loadingLottie: CommonLottie? = null
    /**
     * Job returned by commitClockInData, kept so onDestroyView can cancel an upload still in
     * flight.
     */
    private var uploadCall: Job? = null
    /**
     * Homework detail from the arguments; when null, uploadVideo does nothing. Its
     * clockInShareState is set from 0 to 1 after the first automatic share.
     */
    private var clockInDetail: ClockInDetailResponse? = null
    private var tempFile: File? = null
    private var integral = 0
    /**
     * Argument duration plus the recorded video length. It is formatted with millis2String, so it
     * is in milliseconds.
     */
    private var totalDuration = 0L
    /**
     * Recorded video length in milliseconds; it is divided by 1000 for the commit request and for
     * the ranking update.
     */
    private var recordedDuration = 0L
    private lateinit var checkInShareViewBuilder: CheckInShareViewBuilder
    private var scheduleId = ""
    private var videoUrl = ""
    private var firstFrame = ""
    private val viewModel: CheckInViewModel by activityViewModels()
    /**
     * Decides how the share-info response is used. True shares the bitmap; false only shows it as
     * a preview. The commit observer sets it to false before its own request, and the share button
     * sets it back to true.
     */
    private var autoShare = true
    private val audioPlayer by lazy { CommonAudioPlayer().bindLifecycle(this) }
    private val rankAdapter by lazy { PracticeFinishRankAdapter() }
    /**
     * These lazy animations call requireView and viewLifecycleOwner, so they must first be touched
     * after the view exists.
     */
    private val finishLottie: CommonLottie by lazy {
        CommonLottie(requireView().findViewById(R.id.lottieFinishDecorView))
            .observe(viewLifecycleOwner)
            .setImageAssetsFolder("uploadTaskSuccessDecor/images/")
            .load("uploadTaskSuccessDecor/data.json")
    }
    private val shareLottie: CommonLottie by lazy {
        CommonLottie(requireView().findViewById(R.id.lvShare))
            .observe(viewLifecycleOwner)
            .load("goShare.json")
    }

    private val shareResultLottie: CommonLottie by lazy {
        CommonLottie(requireView().findViewById(R.id.lottieShareResult))
            .observe(viewLifecycleOwner)
            .setImageAssetsFolder("shareIntegralImages/images/")
            .load("shareIntegralImages/data.json")
    }

    /**
     * Scroll distance already applied by the current row animation, so each update frame scrolls
     * the list only by the difference.
     */
    private var scrollOffset = 0
    /**
     * Floating copy of a ranking row, inflated once at 310×50 dp and attached to the window's
     * decor view only while a row animates.
     */
    private val tempView by lazy {
        View.inflate(requireContext(), R.layout.item_practice_duration, null).apply {
            layoutParams = ViewGroup.LayoutParams(310f.dp, 50f.dp)
        }
    }

    override fun getLayoutId() = R.layout.dialog_progress


    /**
     * observeViewModel runs before uploadVideo so the commit LiveData has an observer before the
     * request can finish.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        checkInShareViewBuilder = CheckInShareViewBuilder(requireContext())
        clockInDetail = arguments?.getParcelable<Parcelable>("data") as? ClockInDetailResponse
        scheduleId = arguments?.getString("scheduleId", "") ?: ""
        integral = arguments?.getInt("integral", 0) ?: 0
        totalDuration = arguments?.getLong("duration", 0) ?: 0

        val file = arguments?.getSerializable("file") as? File
        tempFile = file
        file?.let {
            // The video length is read from the file and added to the time passed in, so the shown
            // total includes this recording.
            recordedDuration = getVideoDuration(this, file.absolutePath)
            totalDuration += recordedDuration
        }
        // For example, 125000 ms shows as "02:05".
        view.findViewById<TextView>(R.id.tvDuration).text =
            TimeUtils.millis2String(totalDuration, "mm:ss")
        val totalIntegral = SessionStore.getUserInfo()?.integral ?: 0
        view.findViewById<RandomTextView>(R.id.tvTotalIntegral).text = totalIntegral.toString()
        view.findViewById<RandomTextView>(R.id.tvIntegral).text = integral.toString()
        loadingLottie = CommonLottie(view.findViewById(R.id.lottieView))
            .observe(this)
            .setImageAssetsFolder("workLoading/images/")
            .load("workLoading/data.json")
        loadingLottie?.play()
        // Keeps the loading animation centred on the bar's fill edge: x = left + progress/100 ×
        // width − half the animation's width. For example, progress 50, width 600, left 20 and an
        // 80-wide animation give 20 + 300 − 40 = 280.
        view.findViewById<ProgressView>(R.id.progress).setOnProgressChangeListener {
            val progress = view.findViewById<ProgressView>(R.id.progress)
            val progressWidth = progress.width
            val lottieView = view.findViewById<LottieAnimationView>(R.id.lottieView)
            lottieView.x =
                progress.left + it / 100 * progressWidth - lottieView.width / 2
        }

        val rv = view.findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = rankAdapter
        rv.setHasFixedSize(true)

        // The back key goes through ivBack's click, so it reports result 2 and dismisses just as a
        // tap would. Returning true consumes the key.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                view.findViewById<ImageView>(R.id.ivBack).performClick()
                true
            } else {
                false
            }
        }

        view.findViewById<ImageView>(R.id.ivBack).setDebouncedClick(soundRes = R.raw.sound_click) {
            // Result code 2 means the user left with the back button.
            dialogListener?.onResult(2, "")
            dismiss()
        }

        view.findViewById<LottieAnimationView>(R.id.lvShare)
            .setDebouncedClick(soundRes = R.raw.sound_click) {
                // Set before the request so the share-info observer really shares instead of only
                // previewing.
                autoShare = true
                StatisticsManager.trackEventDirect(
                    "homework_checkin_record_share_button_click",
                    mutableMapOf(),
                    "page_homework_checkin_view"
                )
                submitClockIn()
            }
        observeViewModel()
        uploadVideo()
    }

    /**
     * Changes the list in place and returns it. If the current student is missing, they are added
     * with duration 0. The list is then filled with placeholders (duration −1, type 1) up to four
     * entries. For example, two entries without the student become three, then four with one
     * placeholder; an empty list becomes the student plus three placeholders.
     */
    private fun padRankList(
        list: MutableList<PracticesTimeBoardVo>,
    ): MutableList<PracticesTimeBoardVo> {
        val studentId = SessionStore.getUserInfo()?.studentId
        val index = list.indexOfFirst {
            it.studentId == studentId
        }
        if (index < 0) {
            list.add(
                PracticesTimeBoardVo(
                    duration = 0,
                    studentId = studentId,
                    headUrl = SessionStore.getUserInfo()?.headUrl ?: "",
                    name = SessionStore.getUserInfo()?.name ?: "",
                )
            )
        }
        if (list.size < 4) {
            list.addAll(MutableList(4 - list.size) {
                PracticesTimeBoardVo(
                    duration = -1,
                    studentId = "",
                    headUrl = "",
                    name = "",
                    type = 1,
                )
            })
        }
        return list
    }

    fun uploadVideo() {
        if (tempFile == null || clockInDetail == null) return
        FileUtils.getSize(tempFile!!)
        // Logs the size of the recorded file before the upload.
        Logger.info("录制视频大小：${FileUtils.getSize(tempFile!!)}")
        // Upload callbacks can come from another thread after the dialog is gone, so each one
        // posts to the UI thread and checks isAdded first.
        val requestBody = ProgressRequestBody(tempFile!!, "video/mp4", object : ProgressRequestBody.UploadListener {
            override fun onUploadError(e: Exception) {
                ThreadUtils.runOnUiThread {
                    if (isAdded) {
                        showToast(
                            "上传文件失败：${e.message}"
                        )
                        // Result code 1 means the upload failed.
                        dialogListener?.onResult(1, "")
                        dismiss()
                    }
                }
            }

            override fun onUploadProgress(progress: Int) {
                ThreadUtils.runOnUiThread {
                    if (isAdded) {
                        // The integer progress goes straight into the bar; the animation-position
                        // formula above treats it as 0–100.
                        requireView().findViewById<ProgressView>(R.id.progress)
                            .progress = progress.toFloat()
                    }
                }
            }

            override fun onFinish() {
                Logger.debug("上传文件成功-----------")
            }
        })
        Logger.debug("录制视频时长: $recordedDuration")
        // Sends the recorded length in whole seconds, so 65400 ms becomes "65". The returned Job
        // is kept for cancellation.
        uploadCall = viewModel.commitClockInData(
            clockInDetail!!.homeworkMainId,
            clockInDetail!!.classHour,
            (recordedDuration / 1000).toString(),
            tempFile!!.name,
            requestBody,
        )
    }

    /**
     * All three observers use viewLifecycleOwner and pass results through parseState on the host
     * activity, which must be a BaseVmActivity or the cast throws.
     */
    fun observeViewModel() {
        viewModel.getPracticeDurationLiveData().observe(
            viewLifecycleOwner
        ) {
            (activity as BaseVmActivity<*>).parseState(it, {
                // Updates the ranking with the recorded length in seconds.
                renderRankList(recordedDuration / 1000, it.toMutableList())
            })
        }
        viewModel.getCommitLiveData().observe(
            viewLifecycleOwner,
        ) {
            (activity as BaseVmActivity<*>).parseState(it, {
                // These must be saved before submitClockIn, which sends them. autoShare is cleared
                // before the request so its response only fills the preview image.
                firstFrame = it.firstFrame
                videoUrl = it.url
                StatisticsManager.trackEventDirect("Learning_Homework_SubmitDone", mutableMapOf(), "")
                // Tells other screens listening on the event bus to refresh the home data.
                EventBus.getDefault().post(RefreshHome())
                autoShare = false
                submitClockIn()
                // The ranking request runs after the commit so the server list can be compared
                // with this recording's added seconds.
                viewModel.getPracticeDurationList(scheduleId)
                showUploadSuccess(it)
            }, {
                showToast(
                    "上传文件失败：${it.errorMsg}"
                )
                dialogListener?.onResult(1, "")
                dismiss()
            })
        }
        // Responses are ignored when the dialog is detached or the share id is null or empty.
        viewModel.getShareInfoLiveData().observe(viewLifecycleOwner) {
            (activity as BaseVmActivity<*>).parseState(it, { info ->
                if (isAdded && !info.shareId.isNullOrEmpty()) {
                    if (autoShare) {
                        val bitmap = checkInShareViewBuilder
                            .setBackgroundRes(R.drawable.bg_checkin_share)
                            .setCheckInDay(info.currentMonthFinishCount)
                            .setQrCode(info.shareId)
                            .createBitmap()
                        ShareHelper.shareBitmap(bitmap)
                        // Only the first share in this dialog, while clockInShareState is 0, plays
                        // the reward animation. When it ends, the animation is hidden and the tip
                        // switches to the class-group image. Setting the state to 1 keeps later
                        // shares from replaying it.
                        if (clockInDetail?.clockInShareState == 0) {
                            clockInDetail?.clockInShareState = 1
                            shareResultLottie.setEndAction {
                                requireView().findViewById<LottieAnimationView>(R.id.lottieShareResult)
                                    .gone()
                                requireView().findViewById<ImageView>(R.id.ivTodayAddIntegralTips)
                                    .setImageResource(R.drawable.ic_share_class_group_tips)
                            }.play()
                        }
                        StatisticsManager.trackEventDirect(
                            "homework_checkin_record_share_weixin",
                            mutableMapOf(),
                            "page_homework_checkin_view"
                        )
                        StatisticsManager.trackEventDirect("Learning_HomeworkDetailsPage_Share", mutableMapOf(), "")
                    } else {
                        // Preview-only path: the bitmap is shown in ivShareImage and nothing is
                        // shared.
                        val bitmap = checkInShareViewBuilder
                            .setBackgroundRes(R.drawable.bg_checkin_share)
                            .setQrCode(info.shareId)
                            .createBitmap()
                        requireView().findViewById<ImageView>(R.id.ivShareImage)
                            .setImageBitmap(bitmap)
                    }
                }
            }, {
                showToast(
                    it.errorMsg
                )
            })
        }
    }

    /**
     * Returns the sign of (duration − entry.duration): −1, 0 or 1. Used as the binarySearch
     * comparison, entries with larger durations give negative values, so it works on a list sorted
     * by duration from largest to smallest. The placeholders' −1 keeps them at the end.
     */
    fun compareDuration(practicesTimeBoardVo: PracticesTimeBoardVo, duration: Long): Int {
        val diff = duration.toDouble() - practicesTimeBoardVo.duration
        return sign(diff).toInt()
    }

    /**
     * Ranks 0–2 show medal images. Any other index shows its 1-based number as text, so index 3
     * shows "4".
     */
    private fun updateRankBadge(index: Int, ivBadge: ImageView, tvBadge: TextView) {
        when (index) {
            0 -> {
                ivBadge.visible()
                tvBadge.invisible()
                ivBadge.setImageResource(R.drawable.ic_practice_first)
            }

            1 -> {
                ivBadge.visible()
                tvBadge.invisible()
                ivBadge.setImageResource(R.drawable.ic_practice_second)
            }

            2 -> {
                ivBadge.visible()
                tvBadge.invisible()
                ivBadge.setImageResource(R.drawable.ic_practice_third)
            }

            else -> {
                ivBadge.invisible()
                tvBadge.visible()
                tvBadge.text = "${index + 1}"
            }
        }
    }

    private fun animateRankItem(fromPos: Int, toPos: Int, duration: Long) {
        // Returns without animating when the row has no view holder, for example when it is not
        // laid out.
        val view =
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                .findViewHolderForAdapterPosition(fromPos) as? BaseViewHolder
                ?: return
        val location = IntArray(2)
        view.itemView.getLocationOnScreen(location)
        // The place is unchanged, so the row's duration and rolling minute count are updated where
        // it stands.
        if (fromPos == toPos) {
            rankAdapter.data[fromPos].duration = duration
            val tvMinute = view.getView<RandomTextView>(R.id.tvMinute)
            // Seconds are rounded to the nearest minute: 90 s gives 1.5 + 0.5 = 2, and 29 s gives
            // 0.98, which is 0.
            tvMinute.text = (duration / 60f + 0.5).toInt().toString()
            tvMinute.setSpeeds(RandomTextView.defaultSpeeds())
            tvMinute.start()
            return
        }
        // Vertical travel in pixels at 55 dp per place; it is negative when the row moves up the
        // ranking.
        val dy = (toPos - fromPos) * 55f.dp
        val currentDy =
            requireView().findViewById<RecyclerView>(R.id.recyclerView).computeVerticalScrollOffset()

        // Offset applied to the floating item, never below the list's top
        val scrollLimit = if (currentDy + dy <= 0) {
            // For example, with the list scrolled 55 dp and a move of −165 dp, the floating view
            // itself moves −110 dp because the list can scroll back only 55 dp.
            dy + currentDy
        } else {
            0
        }
        Logger.debug("dy: $dy   verticalScrollOffset: $currentDy")
        val practicesTimeBoardVo = rankAdapter.data[fromPos]
        // The floating copy starts over the real row's on-screen position.
        tempView.x = location[0].toFloat()
        tempView.y = location[1].toFloat()
        val lightView = tempView.findViewById<View>(R.id.lightView)
        val clContainer = tempView.findViewById<ConstraintLayout>(R.id.clContainer)
        val ivHead = tempView.findViewById<ImageView>(R.id.ivHead)
        val tvName = tempView.findViewById<TextView>(R.id.tvName)
        val tvMinuteDuration = tempView.findViewById<RandomTextView>(R.id.tvMinute)
        val tvMinuteUnit = tempView.findViewById<TextView>(R.id.tvMinuteUnit)
        val ivTop = tempView.findViewById<ImageView>(R.id.ivTopBadge)
        val tvTop = tempView.findViewById<TextView>(R.id.tvBottomBadge)
        // The copy is styled as the highlighted row with the entry's old minute count.
        clContainer.setBackgroundResource(R.drawable.bg_duration_item_selected)
        tvName.text = practicesTimeBoardVo.name
        tvName.setTextColor(ColorResources.getColor(R.color.black_333333))
        tvMinuteDuration.text = (practicesTimeBoardVo.duration / 60f + 0.5).toInt().toString()
        tvMinuteDuration.setTextColor(ColorResources.getColor(R.color.black_333333))
        tvMinuteUnit.setTextColor(ColorResources.getColor(R.color.black_333333))

        ImageLoader.load(
            requireContext(),
            ivHead,
            practicesTimeBoardVo.headUrl,
            R.drawable.default_student_iv,
            R.drawable.default_student_iv
        )

        updateRankBadge(fromPos, ivTop, tvTop)

        val decorView = dialog?.window?.decorView as? ViewGroup ?: return
        // Removing first keeps addView from failing when the view is still attached from an
        // earlier call.
        decorView.removeView(tempView)
        decorView.addView(tempView)
        // Three stages run in order. First the copy scales up over 500 ms. Then, after a 1000 ms
        // pause, a 1000 ms stage scrolls the list and moves the copy. Finally the copy scales back
        // while the light fades over 500 ms.
        AnimationManager.add(
            ViewAnimator.animate(tempView)
                .scale(1f, 1.15f, 1.08f)
                .interpolator(AccelerateInterpolator())
                .duration(500)
                .onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        if (isAdded) {
                            // After scaling up, the count rolls to the new minutes. If the row is
                            // moving, its original place gets a type-1 copy so the entry is not
                            // shown twice while it floats.
                            tvMinuteDuration.text = (duration / 60f + 0.5).toInt().toString()
                            rankAdapter.data[fromPos].duration = duration
                            tvMinuteDuration.setSpeeds(RandomTextView.defaultSpeeds())
                            tvMinuteDuration.start()
                            if (fromPos != toPos) {
                                val copy = practicesTimeBoardVo.copy().apply { type = 1 }
                                rankAdapter.setData(fromPos, copy)
                            }
                        }
                    }
                })
                .thenAnimate(tempView)
                .startDelay(1000)
                .custom(object : AnimationListener.Update<View> {
                    override fun update(view: View, f: Float) {
                        if (isAdded) {
                            // The list is scrolled by the change in target offset since the last
                            // frame, not by the full offset.
                            val diffY = (dy * f).toInt()
                            Logger.debug("diffY: $diffY")
                            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                                .scrollBy(0, diffY - scrollOffset)
                            if (scrollLimit < 0) {
                                // Only when the list cannot scroll far enough does the copy move
                                // itself, by the share of scrollLimit reached.
                                view.y = location[1] + scrollLimit * f
                            }
                            scrollOffset = diffY
                            // Places passed so far, truncated toward zero. For example, a move of
                            // −110 dp at f = 0.6 gives −66/55 = −1, so the badge shows fromPos −
                            // 1.
                            val bottomBadge = (f * dy / 55f.dp).toInt()
                            if (bottomBadge != 0) {
                                updateRankBadge(fromPos + bottomBadge, ivTop, tvTop)
                            }
                        }
                    }
                }, 0f, 1f)
                .duration(1000)
                .thenAnimate(tempView)
                .scale(1.08f, 1.15f, 1f)
                .andAnimate(lightView)
                .alpha(1f, 0f)
                .interpolator(AccelerateInterpolator())
                .duration(500)
                .onStart(object : AnimationListener.Start {
                    override fun onStart() {
                        lightView.visible()
                    }
                })
                .onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        if (isAdded) {
                            // At the end the copy is removed and the entry is moved from fromPos
                            // to toPos in the adapter data before the full refresh.
                            decorView.removeView(tempView)
                            if (fromPos != toPos) {
                                rankAdapter.data.removeAt(fromPos)
                                rankAdapter.data.add(toPos, practicesTimeBoardVo)
                            }
                            rankAdapter.notifyDataSetChanged()
                        }
                    }

                }).start()
        )
    }

    /**
     * Runs in lifecycleScope so the short delay before animating is tied to the fragment's
     * lifecycle.
     */
    private fun renderRankList(
        duration: Long,
        list: MutableList<PracticesTimeBoardVo>?,
    ) {
        lifecycleScope.launch {
            val padding = padRankList(list ?: arrayListOf())
            rankAdapter.setList(padding)
            val index = rankAdapter.data.indexOfFirst {
                it.studentId == SessionStore.getUserInfo()?.studentId
            }
            if (index >= 0) {
                // New total is the student's listed duration plus this recording's seconds; for
                // example 300 + 65 = 365.
                val totalDuration = rankAdapter.data[index].duration + duration
                requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .scrollToPosition(index)
                val result =
                    rankAdapter.data.binarySearch { compareDuration(it, totalDuration) }
                // A negative binarySearch result is −(insertion point) − 1. For example, with
                // durations [600, 400, 300, −1] and a new total of 450, the search returns −2,
                // giving insertion point 1, so the row moves from 2 to 1. With 365 it returns −3,
                // giving point 2, the same place.
                val insertPoint = if (result < 0) {
                    -result - 1
                } else {
                    result
                }
                Logger.debug("index: $index   result: $result  insertPoint: $insertPoint")
                // Short pause so the scroll is laid out before the row's view holder is looked up.
                delay(100)
                animateRankItem(index, insertPoint, totalDuration)
            }
        }
    }

    /**
     * Hides the upload panel and shows the finish panel, back button and tip. The tip image
     * depends on whether the share reward was already taken. It plays the success sound and
     * animation and fills the preview with a bitmap whose QR code holds a fixed download address.
     */
    fun showUploadSuccess(clockInResponse: ClockInResponse) {
        ThreadUtils.runOnUiThread {
            requireView().findViewById<ConstraintLayout>(R.id.clFinish).visible()
            requireView().findViewById<ConstraintLayout>(R.id.clUpload).gone()
            requireView().findViewById<ImageView>(R.id.ivBack).visible()
            requireView().findViewById<ImageView>(R.id.ivTodayAddIntegralTips).visible()
            shareLottie.play()
            if (clockInDetail?.clockInShareState == 0) {
                requireView().findViewById<ImageView>(R.id.ivTodayAddIntegralTips)
                    .setImageResource(R.drawable.ic_today_add_integral_tips)
            } else {
                requireView().findViewById<ImageView>(R.id.ivTodayAddIntegralTips)
                    .setImageResource(R.drawable.ic_share_class_group_tips)
            }
            audioPlayer.play(R.raw.upload_success)
            finishLottie.play()
            if (isAdded) {
                val bitmap = checkInShareViewBuilder
                    .setBackgroundRes(R.drawable.bg_checkin_share)
                    .setCheckInDay(clockInResponse.currentMonthFinishCount)
                    .setDate(clockInResponse.clockInTime)
                    .setQrCode("https://parents.example/download")
                    .createBitmap()
                requireView().findViewById<ImageView>(R.id.ivShareImage).setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Requests share info with empty strings for missing detail fields; the share-info observer
     * handles the response according to autoShare.
     */
    private fun submitClockIn() {
        viewModel.getShareUrl(
            clockInDetail?.classHour ?: "",
            firstFrame,
            videoUrl,
            scheduleId,
            clockInDetail?.clockInItemVos?.name ?: ""
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sized here because the dialog's window exists by this point: full screen, centred, and
        // not closed by an outside tap.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No-frame style with the full-screen theme, set in onCreate so it applies before the
        // dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.DialogFullScreenTheme)
    }

    override fun onDestroyView() {
        // Cancels a running upload and clears the file and detail, so a later uploadVideo call
        // returns at its null check.
        uploadCall?.cancel()
        tempFile = null
        clockInDetail = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Page exit and enter tracking are paired with onPause and onResume.
        StatisticsManager.trackPageExit("page_homework_checkin_view")
    }

    override fun onResume() {
        super.onResume()
        StatisticsManager.trackPageEnter("page_homework_checkin_view")
    }
}
