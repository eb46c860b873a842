/*
 * Shows one lesson's practice details: totals, ranking, clock-in controls and a list of practice
 * items, each of which opens a video. Every onResume calls loadData, which asks the view model for
 * the detail; the LiveData observed in initListener hands a success to renderDetail. renderDetail
 * puts the response in PracticeDataStore and copies three clock-in values into fields, and the
 * click handlers read those fields. onPracticeClick reads only PracticeDataStore, so it needs a
 * successful render first, and onDestroy clears the store again.
 */
package com.torsavo.cloudlearning.ui.practice.detail

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseLoadSirActivity
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.app.weight.recyclerview.SpaceItemDecoration
import com.torsavo.cloudlearning.data.model.bean.PlayerVo
import com.torsavo.cloudlearning.data.model.bean.PracticeDetailResponse
import com.torsavo.cloudlearning.ui.adapter.PracticeContentAdapter
import com.torsavo.cloudlearning.ui.dialog.ClockInLockTipDialog
import com.torsavo.cloudlearning.ui.dialog.MiracastGuideDialog
import com.torsavo.cloudlearning.ui.dialog.PracticeDurationDialog
import com.torsavo.cloudlearning.ui.dialog.TipDialog
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SpanUtils
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import me.jessyan.autosize.AutoSizeConfig
import unnamed.StatisticsManager
import unnamed.ColorResources
import unnamed.EmptyCallback
import unnamed.EnvManager
import unnamed.PracticeDataStore
import unnamed.SessionStore
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.kingja.loadsir.core.Transport
import unnamed.dp
import unnamed.forwardActivity
import unnamed.parseState
import unnamed.gone
import unnamed.invisible
import unnamed.visible
import unnamed.visibleOrGone
import unnamed.showToast
import unnamed.applyPadding
import com.kingja.loadsir.core.LoadService

/**
 * The router opens this screen by path, and the autowired fields below are filled from the route
 * attributes with the matching keys.
 */
@RouterAnno(hostAndPath = "app/PracticeActivity")
class PracticeActivity : BaseLoadSirActivity<PracticeViewModel, ViewDataBinding>() {

    /**
     * Used only for the plain title set in initView; renderDetail replaces that title with
     * response.lectureNumber.
     */
    @AttrValueAutowiredAnno("lectureNumber")
    var lectureNumber: Int = 0

    /**
     * Only the value 1 shows the new-message dot, and only in renderDetail's unlocked branch.
     */
    @AttrValueAutowiredAnno("hasNewMessage")
    var hasNewMessage:Int = 0

    /**
     * Copied from the response; while it is 0 (also before the first success), the count view
     * shows a tip dialog instead of opening the record screen.
     */
    private var clockInStatus = 0
    /**
     * Together with todayClockInState this picks the locked state: count below 3 and today's state
     * 0. For example, count 2 with state 0 is locked; count 3 is not.
     */
    private var clockInCount = 0
    private var todayClockInState = 0
    /**
     * One adapter instance is shared by the RecyclerView and the item click listener, which reads
     * adapter.data by position.
     */
    private val contentAdapter by lazy { PracticeContentAdapter() }

    /**
     * Passed to getPracticeDetail and forwarded to the record and check-in screens; it stays empty
     * if the route does not supply it.
     */
    @AttrValueAutowiredAnno("classHour")
    var classHour = ""

    /**
     * Sent with classHour on each load and also written onto the stored response in
     * onPracticeClick.
     */
    @AttrValueAutowiredAnno("scheduleId")
    var scheduleId = ""

    /**
     * Built lazily, so the view lookup and animation load happen on the first play() in
     * renderDetail, after the layout is set.
     */
    private val commonLottie by lazy { CommonLottie(findViewById(R.id.lvPractice)).observe(this@PracticeActivity).load("go_practice_button.json") }

    override fun getLayoutId() = R.layout.activity_practice_detail

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CToolbar>(R.id.toolbar)
            .setTitle("")
            .setBackIcon(R.drawable.ic_arrow_back)
            .setBackClick {
                // The screen finishes first and the return event is tracked afterwards.
                finish()
                StatisticsManager.trackEventDirect("Learning_ExerciseMapPag_Entry", mutableMapOf("ExerciseDetailsPage_Return" to "ExerciseDetailsPage_Return"), "")
            }
        // A plain placeholder title until renderDetail writes the styled one.
        findViewById<TextView>(R.id.tvTitle).text = "第${lectureNumber}课"
        // The text button and the Lottie view run the same practice action with the same click
        // sound.
        findViewById<TextView>(R.id.tvPractice).setDebouncedClick(soundRes = R.raw.sound_execute) {
            onPracticeClick()
        }
        findViewById<LottieAnimationView>(R.id.lvPractice).setDebouncedClick(soundRes = R.raw.sound_execute) {
            onPracticeClick()
        }

        // Uses the fields set by the last renderDetail, so before the first success it sees count
        // 0 and state 0 and takes the locked path.
        findViewById<TextView>(R.id.tvClockIn).setDebouncedClick {
            StatisticsManager.trackHomeworkEvent("homework_details_checkin_quickly_button_click", mutableMapOf(), SOURCE_PAGE)
            // Locked: the tip dialog gets the current count, and any result from it starts
            // practice. Otherwise the clock-in guide opens.
            if (clockInCount < 3 &&
                todayClockInState == 0) {
                ClockInLockTipDialog().apply {
                    arguments = bundleOf("count" to clockInCount)
                }.onDialogResult { dialog, position, string ->
                    onPracticeClick()
                }.show(supportFragmentManager,"ClockInLockTipDialog")
            }else {
                showMiracastGuide()
            }
        }

        // The result depends on clockInStatus; see showClockInTipOrRecord.
        findViewById<TextView>(R.id.tvCount).setDebouncedClick {
            showClockInTipOrRecord()
            StatisticsManager.trackEventDirect("homework_details_record_button_click", mutableMapOf(), SOURCE_PAGE)
        }

        findViewById<Toolbar>(R.id.nativeToolbar).applyPadding()
        // Opens the duration ranking dialog without any arguments from this screen.
        findViewById<TextView>(R.id.tvDurationList).setDebouncedClick {
            StatisticsManager.trackEventDirect("homework_details_time_ranking_button_click", mutableMapOf(), SOURCE_PAGE)
            val dialog = PracticeDurationDialog()
            dialog.show(supportFragmentManager, "PracticeDurationDialog")
        }

        // Nested scrolling is turned off and items are spaced 10dp apart.
        findViewById<RecyclerView>(R.id.rvContent).apply {
            layoutManager = LinearLayoutManager(this@PracticeActivity)
            adapter = contentAdapter
            setHasFixedSize(true)
            addItemDecoration(SpaceItemDecoration(0, 10f.dp, false))
            isNestedScrollingEnabled = false

        }

        // Fast repeat taps are dropped. The video URI is the base URL and the item's resourceUrl
        // joined by plain string concatenation, with no separator added.
        contentAdapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            val data = contentAdapter.data[position]
            forwardActivity(
                "app/PortraitVideoActivity",
                bundleOf("playerVo" to
                    PlayerVo(
                        Uri.parse(EnvManager.baseUrl() + data.resourceUrl),
                        true)))
        }

    }

    override fun initListener() {
        // On failure both action buttons become invisible and the error page shows the server
        // message; on success the whole screen is rendered again.
        mViewModel.practiceDetail.observe(this) { result ->
            parseState(result, {
                renderDetail(it)
            }, {
                //失败
                findViewById<TextView>(R.id.tvPractice).invisible()
                findViewById<TextView>(R.id.tvClockIn).invisible()
                showLoadError(it.errorMsg)
            })

        }
    }

    /**
     * Every call fetches again; it is called from onResume and from the retry on the error page.
     */
    fun loadData() {
        mViewModel.getPracticeDetail(scheduleId,classHour)
    }

    /**
     * Reloading on each resume means the counts and the lock state refresh after returning from
     * the practice or check-in screens.
     */
    override fun onResume() {
        super.onResume()
        loadData()
        StatisticsManager.trackPageView(SOURCE_PAGE, mutableMapOf())
    }

    /**
     * Registers EmptyViewBinder so that showLoadEmpty displays this screen's own text and image.
     */
    override fun onLoadServiceReady(loadService: LoadService<Any>) {
        loadService.setCallBack(EmptyCallback::class.java, EmptyViewBinder)
    }

    /**
     * A stateless binder that fills the empty page's text and image each time that page is shown.
     */
    object EmptyViewBinder : Transport {
        override fun order(context: Context, convertView: View) {
            convertView.findViewById<TextView>(R.id.tv_content).text = "还没有同学练习哦！"
            convertView.findViewById<ImageView>(R.id.loading_emptyimg)
                .setImageResource(R.drawable.ic_no_more_data)
        }
    }

    override fun onNetReload(v: View) {
        loadData()
    }

    /**
     * Only this container is swapped for the loading, error and empty pages, so the toolbar stays
     * visible.
     */
    override fun getTargetView(): View {
        return findViewById<RelativeLayout>(R.id.loadSirContainer)
    }

    /**
     * Can run many times on one instance, one run per resume, so each branch below sets every
     * style it needs instead of relying on the view's earlier state.
     */
    private fun renderDetail(response: PracticeDetailResponse) {
        // Must come before any practice click, because onPracticeClick shows a toast and stops
        // when the store is empty.
        PracticeDataStore.put(response)
        findViewById<TextView>(R.id.tvClockIn).visible()
        clockInStatus = response.clockInStatus
        clockInCount = response.count
        todayClockInState = response.todayClockInState
        // Locked state: the animated button is shown and played, and the clock-in button gets an
        // icon and a 23dp left padding.
        if (clockInCount < 3 &&
            response.todayClockInState == 0 ) {
            findViewById<LottieAnimationView>(R.id.lvPractice).visible()
            commonLottie.play()
            findViewById<TextView>(R.id.tvClockIn).apply {
                text = "快速打卡"
                setTextColor(ContextCompat.getColor(this@PracticeActivity, R.color.theme_orange))
                setBackgroundResource(R.drawable.bg_button_quick_clock)
                compoundDrawablePadding= 3f.dp
                setPadding(23f.dp, 0, 0, 0)
                gravity= Gravity.CENTER_VERTICAL
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_ewm_refresh,
                    0,
                    0,
                    0)
            }
        } else {
            // Unlocked state: the text button replaces the animation, and clock-in drops its icon
            // and padding. This undoes the locked styling if an earlier render used it.
            findViewById<TextView>(R.id.tvPractice).visible()
            findViewById<LottieAnimationView>(R.id.lvPractice).gone()
            findViewById<TextView>(R.id.tvPractice).apply {
                text = "继续练习"
                setBackgroundResource(R.drawable.ic_layer_quick_clock)
                setTextColor(ContextCompat.getColor(this@PracticeActivity, R.color.theme_orange))
            }
            findViewById<TextView>(R.id.tvClockIn).apply {
                text = "快速打卡"
                setBackgroundResource(R.drawable.ic_form_bg_theme_blue)
                setTextColor(ContextCompat.getColor(this@PracticeActivity, R.color.black_300))
                setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    0,
                    0,
                    0)
                compoundDrawablePadding= 0
                setPadding(0, 0, 0, 0)
                gravity= Gravity.CENTER
            }

            // Gone unless hasNewMessage is 1.
            findViewById<ImageView>(R.id.ivHasNewMessage).visibleOrGone(hasNewMessage == 1)
        }
        // The item durations are summed and then divided by 60000, so they count as milliseconds.
        var totalDuration = 0L
        for (vo in response.practicesItemVos) {
            totalDuration += vo.duration
        }
        // Adding 0.5 before truncating rounds half up: 90000 gives 1.5, then 2.0, then 2 minutes;
        // 89999 gives 1 minute.
        val minute = totalDuration/60000f
        findViewById<TextView>(R.id.tvPracticeDuration).text =
            "${(minute + 0.5f).toInt()}分钟"
        // An empty or null item list shows the registered empty page. A non-empty list marks the
        // load as a success before the items are handed to the adapter.
        if (response.practicesItemVos.isNullOrEmpty()){
            showLoadEmpty()
        }else {
            showLoadSuccess()
            contentAdapter.setList(response.practicesItemVos)
        }
        // Replaces the placeholder title with a bold 32dp span.
        SpanUtils.with(findViewById<TextView>(R.id.tvTitle))
            .append("第${response.lectureNumber}课")
            .setBold()
            .setFontSize(32f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.black_300))
            .create()
        // The clock-in count in 32dp, then a 12dp unit, then a clock icon aligned to the baseline.
        with(SpanUtils.with(findViewById<TextView>(R.id.tvCount))) {
            append(response.clockInCount.toString()).setFontSize(32f.dp)
                .setForegroundColor(ColorResources.getColor(R.color.black_300)).append("次 ").setFontSize(12f.dp)
                .setForegroundColor(ColorResources.getColor(R.color.black_300)).appendImage(R.drawable.icon_clock,
                    ImageSpan.ALIGN_BASELINE)
        }.create()
        with(SpanUtils.with(findViewById<TextView>(R.id.tvDuration))) {
            // response.duration is divided by 60, so it counts as seconds; it uses the same
            // half-up rounding, so 150 gives 2.5, then 3.0, then 3.
            append((response.duration / 60f + 0.5f).toInt().toString()).setFontSize(32f.dp)
                .setForegroundColor(ColorResources.getColor(R.color.black_300)).append("分钟").setFontSize(12f.dp)
                .setForegroundColor(ColorResources.getColor(R.color.black_300))
        }.create()
        // A rank of 0 means no rank yet: it shows small 10dp text with no unit suffix.
        val ranking = (if (response.rank == 0) "暂无排名" else response.rank.toString())
        if (response.rank == 0){
            with(SpanUtils.with(findViewById<TextView>(R.id.tvRank))) {
                append(ranking).setFontSize(10f.dp)
                    .setForegroundColor(ColorResources.getColor(R.color.black_300))
            }.create()
        }else {
            with(SpanUtils.with(findViewById<TextView>(R.id.tvRank))) {
                append(ranking).setFontSize(32f.dp)
                    .setForegroundColor(ColorResources.getColor(R.color.black_300)).append("名").setFontSize(12f.dp)
                    .setForegroundColor(ColorResources.getColor(R.color.black_300))
            }.create()
        }



    }

    /**
     * The store is cleared before super.onDestroy so the stored response does not outlive this
     * screen.
     */
    override fun onDestroy() {
        PracticeDataStore.remove()
        super.onDestroy()
    }

    /**
     * Reads only PracticeDataStore, never the fields, so this works only after renderDetail has
     * stored a response.
     */
    private fun onPracticeClick() {
        val data = PracticeDataStore.get()
        if (data == null){
            showToast("未获取到数据，请返回重新进入!")
            return
        }
        StatisticsManager.trackHomeworkEvent("homework_details_practice_button_click", mutableMapOf(), SOURCE_PAGE)
        // Writes this screen's scheduleId onto the stored response object itself.
        with(data){ scheduleId = this@PracticeActivity.scheduleId }
        MiracastGuideDialog().onDialogResult { dialog, position, string ->
            if (position == 0){
                val playerVo = PlayerVo(uri = RawResourceDataSource.buildRawResourceUri(R.raw.miracast_guide))
                forwardActivity(
                //路由地址
                "app/PortraitVideoActivity",
                //路由需要的参数集合
                bundleOf(
                "playerVo" to playerVo
                 ))
                StatisticsManager.trackEventDirect("Learning_ScreenGuidancePage_VideoView", mutableMapOf("ScreenGuidancePage_VideoView" to "ScreenGuidancePage_VideoView"), "")
            }else if (position == 1) {
                // These settings change the shared AutoSize instance, so they stay in effect after
                // this screen.
                AutoSizeConfig.getInstance().designWidthInDp = 812
                AutoSizeConfig.getInstance().isCustomFragment = true
                forwardActivity(
                //路由地址
                "app/PracticeDanceActivity",
                //路由需要的参数集合
                bundleOf())
            }else if (position == 2){
                StatisticsManager.trackEventDirect("Learning_ExerciseDetailsPage_Entry", mutableMapOf("ScreenGuidancePage_Return" to "ScreenGuidancePage_Return"), "")
            }
        }.show(supportFragmentManager,"MiracastGuideDialog")
        // Tracked right after show(), before the user makes a choice.
        StatisticsManager.trackEventDirect("Learning_ScreenGuidancePage_Entry", mutableMapOf("ExerciseDetailsPage_Entry" to "ExerciseDetailsPage_Entry"), "")
    }

    /**
     * With no clock-in record it shows a tip whose second button plays the click sound and starts
     * practice; otherwise it opens the record screen with this lesson's ids.
     */
    private fun showClockInTipOrRecord() {
        if (clockInStatus == 0) {
            TipDialog().apply {
                arguments = bundleOf("img" to R.drawable.bg_tip3,
                    "left" to "知道了",
                    "right" to "去练习",
                    "cancelable" to false,
                    "title" to "还没有打卡记录哦",
                    "msg" to "小朋友，快去练习然后打卡吧")
            }.withViewCreatedCallback { dialog, _ ->
                (dialog as TipDialog).setTitle(SpanUtils().append("还没有打卡记录哦").setFontSize(18f.dp).setForegroundColor(ColorResources.getColor(
                    R.color.black_60)).create())
            }.onDialogResult { dialog, position, string ->
                if (position != 0){
                    // Play the click sound by hand, because this path does not go through
                    // setDebouncedClick's clickTalk. The sound only plays if the user's
                    // button-sound setting is on.
                    if (SessionStore.isButtonSoundOn()) {
                        // Played by hand, because this path does not go through
                        // setDebouncedClick's sound handling; it plays only when the button-sound
                        // setting is on.
                        CommonAudioPlayer.instance.play(R.raw.sound_execute)
                    }
                    onPracticeClick()
                }
            }.show(supportFragmentManager, "TipDialog")
        } else {
            forwardActivity(
                "app/CheckInRecordActivity",
                bundleOf(
                    "classHour" to classHour,
                    "scheduleId" to scheduleId))
        }
    }

    /**
     * 展示打卡教程
     */
    private fun showMiracastGuide() {
        // Works like the guide in onPracticeClick, but choice 1 opens the check-in screen with
        // this lesson's ids, only the design width is changed, and no third choice is handled.
        MiracastGuideDialog().onDialogResult { dialog, position, string ->
            if (position == 0){
                val playerVo = PlayerVo(uri = RawResourceDataSource.buildRawResourceUri(R.raw.miracast_guide))
                forwardActivity(
                //路由地址
                "app/PortraitVideoActivity",
                //路由需要的参数集合
                bundleOf(
                "playerVo" to playerVo
                ))
                StatisticsManager.trackEventDirect("Learning_ScreenGuidancePage_VideoView", mutableMapOf("ScreenGuidancePage_VideoView" to "ScreenGuidancePage_VideoView"), "")
            }else if (position == 1) {
                AutoSizeConfig.getInstance().designWidthInDp = 812
                forwardActivity(
                //路由地址
                "app/CheckInActivity",
                //路由需要的参数集合
                bundleOf(
                        "scheduleId" to scheduleId,
                        "classHour" to classHour
                    ))
            }
        }.show(supportFragmentManager,"MiracastGuideDialog")
        // Also tracked right after show(), with a different parameter from the practice path.
        StatisticsManager.trackEventDirect("Learning_ScreenGuidancePage_Entry", mutableMapOf("Homework_Entry" to "Homework_Entry"), "")
    }

    companion object {
        /**
         * The page name sent with the homework events and the page view on each resume.
         */
        private const val SOURCE_PAGE = "page_homework_details"
    }
}
