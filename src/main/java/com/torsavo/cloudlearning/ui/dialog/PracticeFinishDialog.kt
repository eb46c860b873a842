/*
 * Shows the full-screen results dialog after a dance practice, built from a ComparatorResult
 * passed in the arguments under "data" and from the practice detail held in PracticeDataStore.
 * initViews picks one of two layouts: a transition screen with a medal and an 8-second countdown
 * toward clock-in, or a finish screen that reveals the duration, the points, a points-flying
 * animation and an animated rank board in sequence. The medal tier chosen from rewardProgress
 * picks both the Lottie assets and the background style of the share image. Choices go out through
 * dialogListener.onResult: 0 from the practice-again controls, 1 from leaving, and 2 from the
 * clock-in controls or the end of the countdown. Animations are registered with AnimationManager,
 * and onDestroyView cancels them so no callback runs against a destroyed view.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.app.weight.PracticeShareViewBuilder
import com.torsavo.cloudlearning.app.weight.RandomTextView
import com.torsavo.cloudlearning.data.model.bean.ComparatorResult
import com.torsavo.cloudlearning.data.model.bean.PracticeDetailResponse
import com.torsavo.cloudlearning.data.model.bean.PracticeShareVo
import com.torsavo.cloudlearning.data.model.bean.PracticesTimeBoardVo
import com.torsavo.cloudlearning.ui.adapter.PracticeFinishRankAdapter
import com.torsavo.cloudlearning.ui.practice.PracticeDanceViewModel
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import unnamed.StatisticsManager
import unnamed.AnimationManager
import unnamed.ColorResources
import unnamed.ImageLoader
import com.blankj.utilcode.util.ImageUtils
import unnamed.Logger
import unnamed.PracticeDataStore
import unnamed.SessionStore
import unnamed.ShareHelper
import com.blankj.utilcode.util.TimeUtils
import com.github.florent37.viewanimator.ViewAnimator
import unnamed.countDown
import unnamed.dp
import unnamed.formatDecimal
import unnamed.parseState
import unnamed.gone
import unnamed.invisible
import unnamed.visible
import unnamed.showToast
import kotlin.math.abs

class PracticeFinishDialog : BaseDialogFragment<String>() {

    /**
     * Uses requireView, so this is only safe to touch after the view exists. The medal file itself
     * is loaded later by playRewardAnimation for the chosen tier, while the background and decor
     * below load fixed assets.
     */
    private val medalLottie by lazy {
        CommonLottie(requireView().findViewById(R.id.lottieMedal)).observe(viewLifecycleOwner)
    }

    private val medalBgLottie by lazy {
        CommonLottie(requireView().findViewById(R.id.lottieMedalBg)).observe(viewLifecycleOwner)
            .setImageAssetsFolder("practiceMedalBg/images/").load("practiceMedalBg/data.json")
    }

    private val medalDecorLottie by lazy {
        CommonLottie(requireView().findViewById(R.id.lottieMedalDecor)).observe(viewLifecycleOwner)
            .setImageAssetsFolder("practiceMedalDecor/images/").load("practiceMedalDecor/data.json")
    }

    /**
     * The second medal set belongs to the transition layout and is played only when showClockIn is
     * true; the first set belongs to the finish layout.
     */
    private val medalLottie2 by lazy {
        CommonLottie(requireView().findViewById(R.id.lottieMedal2)).observe(viewLifecycleOwner)
    }

    private val medalBgLottie2 by lazy {
        CommonLottie(requireView().findViewById(R.id.lottieMedalBg2)).observe(viewLifecycleOwner)
            .setImageAssetsFolder("practiceMedalBg/images/").load("practiceMedalBg/data.json")
    }

    private val medalDecorLottie2 by lazy {
        CommonLottie(requireView().findViewById(R.id.lottieMedalDecor2)).observe(viewLifecycleOwner)
            .setImageAssetsFolder("practiceMedalDecor/images/").load("practiceMedalDecor/data.json")
    }

    /**
     * Plays once, the first time this dialog shares a practice, then adds the bonus to the total.
     */
    private val shareResultLottie by lazy {
        CommonLottie(requireView().findViewById(R.id.lottieShareResult)).observe(viewLifecycleOwner)
            .setImageAssetsFolder("shareIntegralImages/images/").load("shareIntegralImages/data.json")
    }

    /**
     * Activity-scoped, so it is the same instance the practice screen uses; it supplies the share
     * and class-hour results observed in initFinishViews.
     */
    private val viewModel by activityViewModels<PracticeDanceViewModel>()

    /**
     * Read once when the fragment object is constructed, not when its view is created; the two
     * values below are fixed at that moment too and fall back to 0 when there is no detail.
     */
    private val practiceDetail: PracticeDetailResponse? = PracticeDataStore.get()

    /**
     * A value of 0, including the no-detail case, makes the back button open ClockInTipDialog
     * instead of leaving directly.
     */
    private val clockInStatus = practiceDetail?.clockInStatus ?: 0

    private val todayClockInState = practiceDetail?.todayClockInState ?: 0

    /**
     * Drives the medal tier, with thresholds at 20, 40, 60 and 80, and is sent as an int with each
     * tracking event.
     */
    private var rewardProgress = 0f

    private var practiceCount = 0

    private var todayPracticeCount = 0

    /**
     * Milliseconds divided by 1000 with truncation, e.g. 95,500 ms gives 95; this value is added
     * to the user's board duration in scrollRankToDuration.
     */
    private var durationSeconds = 0L

    private var totalDurationSeconds = 0L

    /**
     * Set by playRewardAnimation to a value from 0 to 4 and later passed to the share image as its
     * background style.
     */
    private var rewardLevel = 0

    /**
     * Chooses between the transition layout and the finish layout, and is also sent as the result
     * text when the countdown path reports 2.
     */
    private var showClockIn = false

    /**
     * Holds the cumulative scroll already applied by the rank move animation, so each frame
     * scrolls only the difference from the previous frame.
     */
    private var scrollOffsetDelta = 0

    /**
     * Null when the argument is missing or has another type; in that case every counter copied
     * from it in initViews stays 0.
     */
    private val comparatorResult by lazy {
        arguments?.getParcelable<Parcelable>("data") as? ComparatorResult
    }

    // Floating copy of a rank row, moved over the list while the user's row changes place
    private val tempRankView by lazy {
        // Has no parent when created; animateRankRow attaches it to the dialog's decor view for
        // the duration of the move and removes it at the end.
        View.inflate(requireContext(), R.layout.adapter_practice_finish_rank, null).apply {
            layoutParams = ViewGroup.LayoutParams(310f.dp, 50f.dp)
        }
    }

    private val rankAdapter by lazy { PracticeFinishRankAdapter() }

    /**
     * Cancelled by either transition button so that the countdown's completion block cannot also
     * report a result after the user has chosen.
     */
    private var countdownAnimator: Job? = null

    // Seconds already elapsed in the transition countdown
    private var countdownValue = 0

    /**
     * Three separate players let the medal sound, the background music and the back sound play at
     * the same time, each bound to this fragment's lifecycle.
     */
    private val audioPlayer1 by lazy { CommonAudioPlayer().bindLifecycle(this) }
    private val audioPlayer2 by lazy { CommonAudioPlayer().bindLifecycle(this) }
    private val audioPlayer3 by lazy { CommonAudioPlayer().bindLifecycle(this) }

    /**
     * Unlike the other Lottie views, this one is not tied to viewLifecycleOwner; it is released
     * explicitly in onDestroyView.
     */
    private val integralFlyLottie by lazy {
        CommonLottie(requireView().findViewById(R.id.lottieIntegralFly))
            .setImageAssetsFolder("practiceFinishIntegralFlying/images/")
            .load("practiceFinishIntegralFlying/data.json")
    }

    override fun getLayoutId(): Int = R.layout.dialog_practice_finish

    /**
     * Copies the comparison result into fields first, because showClockIn depends on
     * practiceCount, and only then initializes one of the two layouts.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {

        comparatorResult?.let {
            rewardProgress = it.transProgress()
            practiceCount = it.practiceCount
            todayPracticeCount = it.countHomeWorkTodayPracticesNumber
            // The duration is in milliseconds and formatted as minutes and seconds, e.g. 125,000
            // ms shows as 02:05.
            view.findViewById<TextView>(R.id.tvDuration).text = TimeUtils.millis2String(it.duration, "mm:ss")
            durationSeconds = it.duration / 1000
            totalDurationSeconds = it.totalDuration / 1000
            it.transProgress().formatDecimal(0)
            // Shows the stored total before this practice; the practice's points are added later
            // by totalIntegralUpdate or the share bonus.
            val total = SessionStore.getUserInfo()?.integral ?: 0
            view.findViewById<RandomTextView>(R.id.tvTotalIntegral).text = total.toString()
            view.findViewById<RandomTextView>(R.id.tvIntegral).text = it.integral.toString()
        }

        practiceDetail?.let {
            // The earlier count plus this session's count must be at most 3, and today's clock-in
            // state must be 0: 1 + 2 = 3 shows the transition layout, while 2 + 2 = 4 shows the
            // finish layout. With no detail, showClockIn stays false.
            showClockIn = it.count + practiceCount <= 3 && it.todayClockInState == 0
        }

        // Only the chosen layout gets wired; the rank list and the finish buttons are never set up
        // on the transition path.
        if (showClockIn) {
            view.findViewById<ConstraintLayout>(R.id.clTransition).visible()
            view.findViewById<ConstraintLayout>(R.id.clFinish).gone()
            showTransitionCountdown()
        } else {
            view.findViewById<ConstraintLayout>(R.id.clTransition).gone()
            view.findViewById<ConstraintLayout>(R.id.clFinish).visible()
            initFinishViews()
        }
    }

    /**
     * Runs only when showClockIn is true, so the reports with code 2 below always carry the text
     * "true".
     */
    private fun showTransitionCountdown() {
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setBackgroundResource(R.drawable.bg_trans)
        StatisticsManager.trackHomeworkEvent(
            "homework_details_transition_animation",
            mutableMapOf("homework_reward" to rewardProgress.toInt()),
            "page_homework_details"
        )
        playRewardAnimation()
        // Each tick gets the seconds shown on the label, and countdownValue stores 8 minus that
        // value, e.g. a tick of 5 stores 3 elapsed seconds for the tracking events.
        countdownAnimator = countDown(8, lifecycleScope, {
            countdownValue = 8 - it
            requireView().findViewById<TextView>(R.id.tvCountdown).text = "${it}s  后去打卡"
        }) {
            StatisticsManager.trackHomeworkEvent(
                "homework_details_transition_animation_automatically_skip",
                mutableMapOf(
                    "homework_reward" to rewardProgress.toInt(),
                    "homework_animation_duration" to countdownValue.toString(),
                ),
                "page_homework_details"
            )
            dialogListener?.onResult(2, showClockIn.toString())
        }
        // The countdown is cancelled before reporting 0 so that its completion block cannot also
        // send 2.
        requireView().findViewById<TextView>(R.id.tvPracticeAgain).setDebouncedClick {
            StatisticsManager.trackHomeworkEvent(
                "homework_details_transition_animation_practice_again_button_click",
                mutableMapOf(
                    "homework_reward" to rewardProgress.toInt(),
                    "homework_animation_duration" to countdownValue.toString(),
                ),
                "page_homework_details"
            )
            countdownAnimator?.cancel()
            dialogListener?.onResult(0, "")
        }
        // The countdown label itself acts as the go-clock-in button.
        requireView().findViewById<TextView>(R.id.tvCountdown).setDebouncedClick {
            StatisticsManager.trackHomeworkEvent(
                "homework_details_transition_animation_go_checkin_button_click",
                mutableMapOf(
                    "homework_reward" to rewardProgress.toInt(),
                    "homework_animation_duration" to countdownValue.toString(),
                ),
                "page_homework_details"
            )
            countdownAnimator?.cancel()
            dialogListener?.onResult(2, showClockIn.toString())
        }
    }

    /**
     * Tiers use inclusive lower bounds checked from the top: 59.9 gives gold (level 2), 60 gives
     * diamond (level 3), and anything under 20, negatives included, gives bronze (level 0).
     */
    private fun playRewardAnimation() {
        val assetsFolder: String
        val assetsName: String
        when {
            rewardProgress >= 80f -> {
                rewardLevel = 4
                assetsFolder = "practiceShinyo/images/"
                assetsName = "practiceShinyo/data.json"
            }

            rewardProgress >= 60f -> {
                rewardLevel = 3
                assetsFolder = "practiceDiamond/images/"
                assetsName = "practiceDiamond/data.json"
            }

            rewardProgress >= 40f -> {
                rewardLevel = 2
                assetsFolder = "practiceGold/images/"
                assetsName = "practiceGold/data.json"
            }

            rewardProgress >= 20f -> {
                rewardLevel = 1
                assetsFolder = "practiceSilver/images/"
                assetsName = "practiceSilver/data.json"
            }

            else -> {
                rewardLevel = 0
                assetsFolder = "practiceBronze/images/"
                assetsName = "practiceBronze/data.json"
            }
        }
        // The transition layout uses the second Lottie set and the clock sound. The finish layout
        // uses the first set and also starts the timed reveal of the rest of the screen.
        if (showClockIn) {
            medalLottie2.setImageAssetsFolder(assetsFolder).load(assetsName).play()
            medalBgLottie2.play()
            medalDecorLottie2.play()
            audioPlayer1.play(R.raw.practice_medal_award_clock)
        } else {
            medalLottie.setImageAssetsFolder(assetsFolder).load(assetsName).play()
            medalBgLottie.play()
            medalDecorLottie.play()
            audioPlayer1.play(R.raw.practice_medal_award)
            startDelayShow()
        }
    }

    /**
     * Wires the rank list and buttons, starts the sounds and the medal, requests the class-hour
     * stats, and observes the share and stats results.
     */
    private fun initFinishViews() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = rankAdapter
            setHasFixedSize(true)
        }
        // Reports 2 with an empty text, whereas the countdown path sends "true".
        requireView().findViewById<ImageView>(R.id.ivClockIn).setDebouncedClick(soundRes = R.raw.sound_common_click) {
            dialogListener?.onResult(2, "")
        }
        requireView().findViewById<ImageView>(R.id.ivPlayAgain).setDebouncedClick(soundRes = R.raw.sound_common_click) {
            dialogListener?.onResult(0, "")
        }
        // While the clock-in status is 0, the tip dialog decides between leaving (1) and clocking
        // in (2); otherwise back reports 1 directly.
        requireView().findViewById<ImageView>(R.id.iv_back).setDebouncedClick {
            if (clockInStatus == 0) showClockInTip()
            else dialogListener?.onResult(1, "")
        }
        lifecycleScope.launch {
            audioPlayer2.play(R.raw.practice_finish_bgm)
            audioPlayer3.play(R.raw.sound_common_back)
        }
        playRewardAnimation()
        // The lesson id comes from StatisticsManager's event parameters, or an empty string when
        // absent; the answer arrives through classHourResult below and is used only for tracking.
        viewModel.getClassHourTotalStats(StatisticsManager.getEventParam("homework_lesson_id")?.toString() ?: "",
            practiceDetail?.homeworkMainId ?: "")
        // The score proportion is formatted to two decimals, or 0 when there is no comparison
        // result.
        StatisticsManager.trackEventDirect("Learning_ExerciseSettlement", hashMapOf(
            "ExerciseSettlement" to "ExerciseSettlement",
            "ScoreProportion" to (comparatorResult?.scoreProportion ?: 0f).formatDecimal(2)
        ), "")
        // On success, shares the generated image and tracks the share; on failure, shows the error
        // message as a toast.
        viewModel.shareResult.observe(viewLifecycleOwner, Observer { resultState ->
            (activity as BaseVmActivity<*>).parseState(resultState, { vo ->
                shareResult(vo)
                StatisticsManager.trackEventDirect("homework_view_practice_share_weixin",
                    mutableMapOf(), "page_homework_view")
            }, { e ->
                showToast(e.errorMsg)
            })
        })
        // Both branches send the same event; the failure branch sends 0 for the overall practice
        // count and duration.
        viewModel.classHourResult.observe(viewLifecycleOwner, Observer { resultState ->
            (activity as BaseVmActivity<*>).parseState(resultState, { stats ->
                StatisticsManager.trackHomeworkEvent("page_homework_view_list",
                    mutableMapOf(
                        "homework_should_practice_all_times" to totalDurationSeconds,
                        "homework_practice_times" to durationSeconds,
                        "homework_reward" to rewardProgress.toInt(),
                        "homework_points" to (comparatorResult?.integral ?: 0), // 获得积分
                        "homework_practice_all_numbers" to stats.totalPracticeCount, // 累计完成练习（次）
                        "homework_practice_all_times" to stats.totalPracticeDuration,
                    ), "page_homework_view")
            }, { e ->
                StatisticsManager.trackHomeworkEvent("page_homework_view_list",
                    mutableMapOf(
                        "homework_should_practice_all_times" to totalDurationSeconds,
                        "homework_practice_times" to durationSeconds,
                        "homework_reward" to rewardProgress.toInt(),
                        "homework_points" to (comparatorResult?.integral ?: 0), // 获得积分
                        "homework_practice_all_numbers" to 0, // 累计完成练习（次）
                        "homework_practice_all_times" to 0,
                    ), "page_homework_view")
            })
        })
    }

    /**
     * Timeline after a 1200 ms wait: the duration fades in, 250 ms later the points fade in, and
     * if practiceCount is under 3 the fly animation starts 500 ms after that. The rank title and
     * then the list follow 500 ms later, the clock-in button 1000 ms after that, and play-again
     * 250 ms later. Each delay counts from the previous start call, so the fades overlap.
     */
    private fun startDelayShow() {
        lifecycleScope.launch {
            delay(1200)
            AnimationManager.add(ViewAnimator.animate(
                requireView().findViewById<ImageView>(R.id.ivDuration),
                requireView().findViewById<TextView>(R.id.tvDuration)
            )
                .onStart {
                    // The isAdded check keeps requireView from throwing if the callback fires
                    // after the fragment is detached. Alpha is set to 0 before the view becomes
                    // visible so it does not flash at full opacity.
                    if (isAdded) {
                        requireView().findViewById<ImageView>(R.id.ivDuration).alpha = 0f
                        requireView().findViewById<TextView>(R.id.tvDuration).alpha = 0f
                        requireView().findViewById<ImageView>(R.id.ivDuration).visible()
                        requireView().findViewById<TextView>(R.id.tvDuration).visible()
                    }
                }
                .alpha(0f, 1f)
                .duration(500)
                .start())
            delay(250)
            AnimationManager.add(ViewAnimator.animate(
                requireView().findViewById<ImageView>(R.id.ivIntegral),
                requireView().findViewById<RandomTextView>(R.id.tvIntegral)
            )
                .onStart {
                    if (isAdded) {
                        requireView().findViewById<ImageView>(R.id.ivIntegral).alpha = 0f
                        requireView().findViewById<RandomTextView>(R.id.tvIntegral).alpha = 0f
                        requireView().findViewById<ImageView>(R.id.ivIntegral).visible()
                        requireView().findViewById<RandomTextView>(R.id.tvIntegral).visible()
                    }
                }
                .alpha(0f, 1f)
                .duration(500)
                .start())
            // With 3 or more practices, no points animation plays and the total keeps showing the
            // pre-practice value.
            if (practiceCount < 3) {
                delay(500)
                audioPlayer1.play(R.raw.add_points_card)
                integralFlyLottie.setEndAction {
                    totalIntegralUpdate()
                }.play()
            }
            delay(500)
            AnimationManager.add(ViewAnimator.animate(
                requireView().findViewById<ImageView>(R.id.ivRankTitle)
            )
                .onStart {
                    if (isAdded) {
                        requireView().findViewById<ImageView>(R.id.ivRankTitle).alpha = 0f
                        requireView().findViewById<ImageView>(R.id.ivRankTitle).visible()
                    }
                }
                .alpha(0f, 1f)
                .duration(500)
                .thenAnimate(requireView().findViewById<RecyclerView>(R.id.recyclerView))
                .onStart {
                    if (isAdded) {
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).alpha = 0f
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).visible()
                        // The board data is set and the move starts when the list begins fading
                        // in, not when the fade ends.
                        scrollRankToDuration(durationSeconds)
                    }
                }
                .alpha(0f, 1f)
                .duration(500)
                .start())
            delay(1000)
            requireView().findViewById<ImageView>(R.id.ivClockIn).visible()
            delay(250)
            requireView().findViewById<ImageView>(R.id.ivPlayAgain).visible()
        }
    }

    /**
     * Positions 0 to 2 show a medal image; any other position shows its 1-based rank as text, e.g.
     * i = 5 shows "6".
     */
    private fun setRankBadge(
        i: Int,
        ivTop: ImageView,
        tvTop: TextView,
    ) {
        when (i) {
            0 -> {
                ivTop.visible()
                tvTop.invisible()
                ivTop.setImageResource(R.drawable.dance_practice_finish_rank_first)
            }

            1 -> {
                ivTop.visible()
                tvTop.invisible()
                ivTop.setImageResource(R.drawable.dance_practice_finish_rank_second)
            }

            2 -> {
                ivTop.visible()
                tvTop.invisible()
                ivTop.setImageResource(R.drawable.dance_practice_finish_rank_third)
            }

            else -> {
                ivTop.invisible()
                tvTop.visible()
                tvTop.text = (i + 1).toString()
            }
        }
    }

    /**
     * Adds this practice's points to the stored total and rolls the digits, e.g. 120 + 15 rolls to
     * 135.
     */
    private fun totalIntegralUpdate() {
        val total = SessionStore.getUserInfo()?.integral ?: 0
        requireView().findViewById<RandomTextView>(R.id.tvTotalIntegral).text = (total + (comparatorResult?.integral ?: 0)).toString()
        requireView().findViewById<RandomTextView>(R.id.tvTotalIntegral).setSpeeds(RandomTextView.defaultSpeeds())
        requireView().findViewById<RandomTextView>(R.id.tvTotalIntegral).start()
    }

    /**
     * Returns the sign of the new duration minus the row's duration, so binarySearch treats the
     * board as sorted by duration in descending order.
     */
    fun compareDuration(practicesTimeBoardVo: PracticesTimeBoardVo, duration: Long) =
        Math.signum(duration.toDouble() - practicesTimeBoardVo.duration).toInt()

    /**
     * Loads the board, finds the user's row, and computes where the row belongs after adding this
     * session's seconds. If the user is not found, nothing animates.
     */
    private fun scrollRankToDuration(currentDuration: Long) {
        lifecycleScope.launch {
            rankAdapter.setList(sortRankList(comparatorResult?.practicesTimeBoardVos ?: mutableListOf()))
            val index = rankAdapter.data.indexOfFirst { it.studentId == SessionStore.getUserInfo()?.studentId }
            if (index >= 0) {
                // Example: board durations 600, 400, 300, 100 with the user at index 2 (300) and a
                // session of 150 give a target of 450.
                val targetDuration = rankAdapter.data[index].duration + currentDuration
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(index)
                // Tracing 450: mid 1 (400) compares as 1, so high becomes 0; mid 0 (600) compares
                // as -1, so low becomes 1. The search returns -2, which gives an insert point of
                // 1. An exact match returns the index of one equal row.
                val result = rankAdapter.data.binarySearch { compareDuration(it, targetDuration) }
                val insertPoint = if (result < 0) -result - 1 else result
                Logger.i("index: $index   result: $result  insertPoint: $insertPoint")
                // Gives the list time to lay out after scrollToPosition so the row's view holder
                // can be found; if it is still missing, animateRankRow does nothing.
                delay(100)
                animateRankRow(index, insertPoint, targetDuration)
            }
        }
    }

    /**
     * Changes the given list in place. If the user is absent, it appends a row built from 0 and
     * the user's id, head url and name, so the user always has a row.
     */
    private fun sortRankList(list: MutableList<PracticesTimeBoardVo>): MutableList<PracticesTimeBoardVo> {
        val userStudentId = SessionStore.getUserInfo()?.studentId
        val findUserIndex = list.indexOfFirst { it.studentId == userStudentId }
        if (findUserIndex < 0) {
            list.add(
                PracticesTimeBoardVo(
                    0,
                    userStudentId,
                    SessionStore.getUserInfo()?.headUrl ?: "",
                    SessionStore.getUserInfo()?.name ?: ""
                )
            )
        }
        // Pad the board with placeholder rows up to four entries
        if (list.size < 4) {
            // The count is fixed when the loop starts: a list of 2 gets 2 rows built from -1,
            // empty strings and 1, while a list of 4 or more gets none.
            for (i in 0 until 4 - list.size) {
                list.add(
                    PracticesTimeBoardVo(
                        -1, "", "", "", 1
                    )
                )
            }
        }
        return list
    }

    /**
     * Moves a floating copy of the user's row from fromIndex to toIndex while the list scrolls
     * beneath it, then reorders the adapter data to match.
     */
    private fun animateRankRow(fromIndex: Int, toIndex: Int, newDuration: Long) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val holder = recyclerView.findViewHolderForAdapterPosition(fromIndex)
        (holder as? BaseViewHolder)?.let { vh ->
            val location = IntArray(2)
            vh.itemView.getLocationOnScreen(location)
            if (fromIndex == toIndex) {
                rankAdapter.data[fromIndex].duration = newDuration
                // Minutes are rounded half up from seconds, e.g. 450 s gives 7.5 + 0.5 = 8, and 89
                // s gives 1.98, truncated to 1.
                vh.getView<RandomTextView>(R.id.tvMinuteDuration).text = (newDuration / 60f + 0.5).toInt().toString()
                vh.getView<RandomTextView>(R.id.tvMinuteDuration).setSpeeds(RandomTextView.defaultSpeeds())
                vh.getView<RandomTextView>(R.id.tvMinuteDuration).start()
                return
            }

            // Each row counts as 55 dp, and the value is negative when moving up, e.g. moving from
            // index 2 to 1 gives -55 dp.
            val dy = (toIndex - fromIndex) * 55f.dp
            val verticalScrollOffset = recyclerView.computeVerticalScrollOffset()
            // Part of the move the list cannot scroll, done by moving the floating row itself
            var offsetY = dy + verticalScrollOffset
            if (offsetY > 0) {
                offsetY = 0
            }
            Logger.i("dy: $dy   verticalScrollOffset: $verticalScrollOffset")
            val item = rankAdapter.data[fromIndex]

            // Starts the copy at the real row's on-screen position, which lines up with the decor
            // view because the window fills the screen.
            tempRankView.x = location[0].toFloat()
            tempRankView.y = location[1].toFloat()

            val lightView = tempRankView.findViewById<View>(R.id.lightView)
            val group = tempRankView.findViewById<ConstraintLayout>(R.id.group)
            val ivHead = tempRankView.findViewById<ImageView>(R.id.ivHead)
            val tvName = tempRankView.findViewById<TextView>(R.id.tvName)
            val tvMinuteDuration = tempRankView.findViewById<RandomTextView>(R.id.tvMinuteDuration)
            val tvMinuteUnit = tempRankView.findViewById<TextView>(R.id.tvMinuteUnit)
            val ivTop = tempRankView.findViewById<ImageView>(R.id.ivTop)
            val tvTop = tempRankView.findViewById<TextView>(R.id.tvTop)

            // Styled like the user's own row, with the self background and white text.
            group.setBackgroundResource(R.drawable.bg_practice_rank_self)
            tvName.text = item.name
            tvName.setTextColor(ColorResources.getColor(R.color.white))
            tvMinuteDuration.text = (item.duration / 60f + 0.5).toInt().toString()
            tvMinuteDuration.setTextColor(ColorResources.getColor(R.color.white))
            tvMinuteUnit.setTextColor(ColorResources.getColor(R.color.white))

            ImageLoader.load(requireContext(),
                ivHead,
                item.headUrl,
                R.drawable.default_head,
                R.drawable.default_head
            )
            // The badge starts at the original rank and changes as rows are passed during the
            // move.
            setRankBadge(fromIndex, ivTop, tvTop)

            // Without a decor view, the method returns before anything is added, and neither the
            // data nor the duration is updated.
            val decorView = dialog?.window?.decorView as? ViewGroup ?: return
            // Removing first prevents addView from throwing when the view still has a parent from
            // an earlier run.
            decorView.removeView(tempRankView)
            decorView.addView(tempRankView)

            // Runs three stages: the copy pops up over 500 ms; after a 1 s pause it moves for 1 s;
            // then it scales back down while the highlight fades out over 500 ms.
            AnimationManager.add(ViewAnimator.animate(tempRankView)
                .scale(1f, 1.15f, 1.08f)
                .interpolator(AccelerateInterpolator())
                .duration(500)
                .onStop {
                    // Rolls the copy's minute count to the new value, stores the new duration, and
                    // replaces the row at the old position with a copy whose type is 1.
                    if (isAdded) {
                        tvMinuteDuration.text = (newDuration / 60f + 0.5).toInt().toString()
                        rankAdapter.data[fromIndex].duration = newDuration
                        tvMinuteDuration.setSpeeds(RandomTextView.defaultSpeeds())
                        tvMinuteDuration.start()
                        if (fromIndex != toIndex) {
                            rankAdapter.setData(fromIndex, item.copy().apply {
                                type = 1
                            })
                        }
                    }
                }
                .thenAnimate(tempRankView)
                .startDelay(1000)
                .custom({ view: View, animFraction: Float ->
                    if (isAdded) {
                        // Scrolls only the change since the last frame, e.g. with dy of -330 px at
                        // fraction 0.5, nextDy is -165; after a previous -100, it scrolls by -65.
                        val nextDy = (dy * animFraction).toInt()
                        Logger.i("diffY: $nextDy")
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollBy(0, nextDy - scrollOffsetDelta)
                        if (offsetY < 0) {
                            view.y = location[1] + offsetY * animFraction
                        }
                        scrollOffsetDelta = nextDy
                        // Counts whole rows passed, truncated toward zero, e.g. a two-row upward
                        // move at fraction 0.6 gives -1.2, so -1, and the badge for fromIndex - 1.
                        val rowsPassed = (animFraction * dy / 55f.dp).toInt()
                        if (abs(rowsPassed) > 0) {
                            setRankBadge(fromIndex + rowsPassed, ivTop, tvTop)
                        }
                    }
                }, 0f, 1f)
                .duration(1000)
                .thenAnimate(tempRankView)
                .scale(1.08f, 1.15f, 1f)
                .andAnimate(lightView)
                .alpha(1f, 0f)
                .interpolator(AccelerateInterpolator())
                .duration(500)
                .onStart {
                    lightView.visible()
                }
                .onStop {
                    // Removes the copy, then moves the original item from its old slot (dropping
                    // the type 1 copy placed there) to the target index, and redraws the whole
                    // list.
                    if (isAdded) {
                        decorView.removeView(tempRankView)
                        if (fromIndex != toIndex) {
                            rankAdapter.data.removeAt(fromIndex)
                            rankAdapter.data.add(toIndex, item)
                        }
                        rankAdapter.notifyDataSetChanged()
                    }
                }
                .start())
        }
    }

    /**
     * Loads the user's avatar as a bitmap; on failure, it converts the provided fallback drawable
     * instead, so a share image is built either way.
     */
    private fun shareResult(vo: PracticeShareVo) {
        ImageLoader.loadBitmap(requireContext(),
            SessionStore.getUserInfo()?.headUrl,
            R.drawable.default_head,
            R.drawable.default_head,
            { resource: Bitmap, _ ->
                sharePractice(vo, resource)
            },
            { drawable: Drawable? ->
                sharePractice(vo, ImageUtils.drawable2Bitmap(drawable))
            }
        )
    }

    /**
     * Builds the share image with the tier background from rewardLevel, then shares it as a
     * bitmap.
     */
    private fun sharePractice(vo: PracticeShareVo, bitmap: Bitmap) {
        val builder = PracticeShareViewBuilder(requireContext())
            .setAvatar(bitmap)
            .setBgStyle(rewardLevel)
            .setDuration(vo.duration)
            .setIntegral(vo.integral)
            .setTime(vo.practiceTime)
        // The minute line rounds half up, e.g. a duration of 150 gives 2.5 + 0.5 = 3.
        ShareHelper.shareBitmap(builder.setDescriptions(listOf(
            "${practiceDetail?.courseName} 第${practiceDetail?.lectureNumber}课练习",
            "${vo.count}次舞蹈练习",
            "${(vo.duration / 60f + 0.5f).toInt()}分钟舞蹈练习"
        )).toBitmap())
        // The first share of a practice is rewarded with 5 extra points
        if (practiceDetail != null && practiceDetail.practiceShareState == 0) {
            // Marks the detail object held by this dialog as shared, so a second share from this
            // dialog skips the bonus.
            practiceDetail.practiceShareState = 1
            shareResultLottie.setEndAction {
                requireView().findViewById<LottieAnimationView>(R.id.lottieShareResult).gone()
                // The displayed text may not parse as an integer; the exception is caught and the
                // +5 is skipped.
                try {
                    val tvTotalIntegral = requireView().findViewById<RandomTextView>(R.id.tvTotalIntegral)
                    tvTotalIntegral.text = (tvTotalIntegral.text.toString().toInt() + 5).toString()
                    tvTotalIntegral.setSpeeds(RandomTextView.defaultSpeeds())
                    tvTotalIntegral.start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.play()
        }
    }

    /**
     * A result of 0 from the tip dialog reports leaving (1); any other value reports clock-in (2).
     */
    private fun showClockInTip() {
        val tipDialog = ClockInTipDialog()
        tipDialog.onDialogResult { dialog, what, _ ->
            if (what == 0) {
                StatisticsManager.trackEventDirect("homework_view_practice_quit_button_click",
                    mutableMapOf(), "page_homework_view")
                dialogListener?.onResult(1, "")
            } else {
                StatisticsManager.trackEventDirect("homework_view_practice_check_in_button_click",
                    mutableMapOf(), "page_homework_view")
                dialogListener?.onResult(2, "")
            }
        }.show(childFragmentManager, "ClockInTipDialog")
    }

    override fun onResume() {
        super.onResume()
        // Page enter and exit tracking are paired with resume and pause, so each time the dialog
        // is in front counts as one visit.
        StatisticsManager.trackPageEnter("page_homework_view")
    }

    override fun onPause() {
        super.onPause()
        StatisticsManager.trackPageExit("page_homework_view")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window fills the screen, and the dialog ignores back presses and outside taps, so
        // only the buttons and the countdown can close this flow.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created for the frameless style to take effect.
        setStyle(STYLE_NO_FRAME, R.style.normal_Dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops what AnimationManager holds, the fly animation and the adapter's animations, so no
        // callback runs after the view is gone.
        AnimationManager.cancelAll()
        integralFlyLottie.onDestroy()
        rankAdapter.stopAllAnimations()
        Logger.i("onDestroyView=====")
    }
}
