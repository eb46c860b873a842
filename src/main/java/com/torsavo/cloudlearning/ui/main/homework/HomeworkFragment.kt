package com.torsavo.cloudlearning.ui.main.homework

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.observe
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseLoadSirFragment
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.player.CommonAudioPlayer
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.app.weight.RandomTextView
import com.torsavo.cloudlearning.app.weight.recyclerview.ParallaxDecoration
import com.torsavo.cloudlearning.data.model.bean.CourseBean
import com.torsavo.cloudlearning.data.model.bean.GoRecommendClockIn
import com.torsavo.cloudlearning.data.model.bean.HomeworkListBean
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import com.torsavo.cloudlearning.ui.adapter.HomeworkListAdapter
import com.torsavo.cloudlearning.ui.dialog.NewYearActivityDialog
import com.airbnb.lottie.LottieAnimationView
import com.kingja.loadsir.core.LoadService
import com.quick.qt.commonsdk.QtConfigure
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.ChallengeCalendar
import unnamed.EmptyCallback
import unnamed.forwardActivity
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.NavHelper
import unnamed.TimeSync
import unnamed.SessionStore
import unnamed.StatisticsManager
import unnamed.gone
import unnamed.parseState
import unnamed.visible
import unnamed.visibleOrGone
import unnamed.dp
import unnamed.showToast
import unnamed.MeFragmentDirections

class HomeworkFragment : BaseLoadSirFragment<HomeworkViewModel, ViewDataBinding>() {
    private var layoutManager: LinearLayoutManager? = null
    private val adapter by lazy {
        HomeworkListAdapter(this)
    }
    private var firstLoad = true
    private val audioPlayer by lazy {
        CommonAudioPlayer()
    }
    private val lottieController get() = lottieControllerLazy.value
    private var lottieControllerLazy = newLottieControllerLazy()
    private fun newLottieControllerLazy() = lazy {
        // This lazy value calls requireView(), so its first access must happen while the view
        // exists. Here that first access is in the activity observer.
        CommonLottie(requireView().findViewById<LottieAnimationView>(R.id.lottieActivityEnter)).observe(this)
            .load("new_year_activity_enter.json")
    }

    override fun getLayoutId(): Int = R.layout.fragment_homework

    override fun onRetry() {

    }

    override fun onNetReload(v: View) {
        loadData()
    }

    override fun getTargetView(): View = requireView().findViewById<RecyclerView>(R.id.recyclerView)

    // 0 按位置轮换三种练习样式，其余类型原样返回
    private fun resolveItemType(rawType: Int = 0, index: Int = 0): Int {

        return when (rawType) {
            0 -> when {
                index % 4 == 0 -> {
                    100
                }
                index % 2 == 1 -> {
                    101
                }
                index % 4 == 2 -> {
                    102
                }
                else -> 100
            }
            else -> rawType
        }

    }

    private fun openCurrentPractice() {
        // The cursor row is the last row flagged isCursorPosition. If no row has the flag, nothing
        // is opened.
        val currentBean = adapter.data.findLast { it.isCursorPosition }
        currentBean?.let {
            forwardActivity("app/PracticeActivity", bundleOf(
                "classHour" to it.classHour,
                "lectureNumber" to it.lectureNumber,
                "scheduleId" to it.scheduleId,
                "hasNewMessage" to it.hasNewMessage,
                "clockInStatus" to it.clockInStatus
            ))
        }
    }

    /**
     * Flattens the courses into one adapter list. Each course contributes a header row, its
     * practice rows, and then a footer row. This mutates each course's practiceListVos in place,
     * so passing the same CourseBean objects in twice would add a second header and footer.
     */
    private fun buildPracticeList(list: List<CourseBean>): List<HomeworkListBean> {
        val result = mutableListOf<HomeworkListBean>()
        list.forEachIndexed { courseIndex, course ->
            val contentList = course.practiceListVos
            val lastIndex = contentList.lastIndex
            // Each course needs at least one practice item, because an empty list gives lastIndex
            // -1 and the indexing fails. The last row is marked before the first, so a single-item
            // course ends up with positionType 1.
            contentList[lastIndex].positionType = 2
            contentList[0].positionType = 1
            contentList.forEachIndexed { contentIndex, bean ->
                bean.courseName = course.courseName
                // The index used for the style rotation is counted within the course. The rotation
                // therefore restarts at 100 for every course.
                bean.itemType = resolveItemType(index = contentIndex)
                bean.contentPosition = contentIndex
                bean.groupIndex = courseIndex
            }
            // 头部课程名称
            val headerBean = HomeworkListBean(
                courseName = course.courseName,
                courseId = course.courseId,
                itemType = resolveItemType(rawType = 98),
                positionType = -1,
                contentPosition = -1,
                groupIndex = -1,
            )
            // The header and footer are inserted only after the loop, so contentPosition stays
            // 0-based over the real practice rows. Their -1 markers keep them apart from practice
            // rows.
            contentList.add(0, headerBean)
            // 尾部
            val footerBean = HomeworkListBean(
                courseName = course.courseName,
                courseId = course.courseId,
                itemType = resolveItemType(rawType = 99),
                positionType = -1,
                contentPosition = -1,
                groupIndex = -1,
            )
            contentList.add(footerBean)
            // 添加到总列表
            result.addAll(course.practiceListVos)
        }
        return result
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists. Registering twice without the matching unregister would throw in EventBus.
        EventBus.getDefault().register(this)
        layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = this@HomeworkFragment.layoutManager
            adapter = this@HomeworkFragment.adapter
            val imgLis = arrayListOf(R.drawable.bg_homework_list, R.drawable.bg_homework_list, R.drawable.bg_homework_list)
            addItemDecoration(ParallaxDecoration(context).apply {
                setImages(imgLis)
                setScale(1f)
                setEnabled(true)
            })
        }
        Logger.info("Quicktracking deviceId: ${QtConfigure.getUMIDString(mActivity)}")
        initClick()
        lazyLoadData()
    }

    private fun initClick() {
        requireView().findViewById<ImageView>(R.id.ivFeedback).setDebouncedClick {
            NavHelper.findNavController(this)?.let {
                NavHelper.navigate(it, MeFragmentDirections.actionToFeedback())
            }
        }
        requireView().findViewById<TextView>(R.id.tvSwitchStudent).setDebouncedClick {
            forwardActivity("app/SwitchStudentActivity")
        }
        requireView().findViewById<ImageView>(R.id.ivClassBg).setDebouncedClick {
            StatisticsManager.trackEvent("homework_list_turn_class_button_click", linkedMapOf(), "page_homework_list")
            forwardActivity("app/SwitchClassActivity")
        }
        requireView().findViewById<LottieAnimationView>(R.id.lottieActivityEnter)
            .setDebouncedClick {
                val currentStatus = ChallengeCalendar.getChallengeStatus()
                when(currentStatus) {
                    1 -> {
                        forwardActivity("app/ChallengeActivity")
                    }
                    2 -> {
                        forwardActivity("app/ChallengeResultActivity")
                    }
                    else -> {
                        showToast("活动暂未开始！")
                    }
                }
            }
        requireView().findViewById<ImageView>(R.id.ivCurrentControl).setDebouncedClick {
            val currentPosition = adapter.data.indexOfLast { it.isCursorPosition }
            if (currentPosition != -1) {
                scrollToPosition(layoutManager, currentPosition)
            }
        }
        requireView().findViewById<ImageView>(R.id.ivClockInRecord).setDebouncedClick {
            StatisticsManager.trackEventDirect("homework_list_record_button_click", linkedMapOf(), "page_homework_list")
            forwardActivity("app/PracticeAndClockInRecordActivity")
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.isFastClick(soundRes = R.raw.sound_click)) {
                return@setOnItemChildClickListener
            }
            when(view.id) {
                R.id.item_homework_practice,
                R.id.item_homework_2_practice,
                R.id.item_homework_lottie_2,
                R.id.item_homework_lottie -> {
                    val currentData = adapter.data[position]
                    // Header and footer rows also carry these child views. Only the practice types
                    // 100 to 102 open a practice.
                    if (!(currentData.itemType == 100
                                || currentData.itemType == 101
                                || currentData.itemType == 102)) {
                        return@setOnItemChildClickListener
                    }
                    // A lockStatus of 1 means no homework has been assigned yet. The practice is
                    // not opened.
                    if (currentData.lockStatus == 1) {
                        showToast("该课堂还未布置作业哦~")
                        return@setOnItemChildClickListener
                    }
                    StatisticsManager.putGlobalParams(mapOf(
                        "homework_lesson_id" to currentData.courseId,
                        "homework_lesson_name" to currentData.courseName,
                        "homework_lesson_no" to currentData.classHour
                    ))
                    StatisticsManager.trackHomeworkEvent("homework_list_class_button_click", linkedMapOf(), "page_homework_list")
                    forwardActivity("app/PracticeActivity", bundleOf(
                        "classHour" to currentData.classHour,
                        "lectureNumber" to currentData.lectureNumber,
                        "scheduleId" to currentData.scheduleId,
                        "hasNewMessage" to currentData.hasNewMessage,
                        "clockInStatus" to currentData.clockInStatus
                    ))
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when(newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // The floating control is recomputed only once scrolling stops, not on
                        // every scrolled frame.
                        updateCurrentControl(layoutManager)
                    }
                }
            }
        })
    }



    @Subscribe
    fun onEvent(event: GoRecommendClockIn) {
        openCurrentPractice()
    }

    /**
     * Runs on every resume, so the list, the unread count, the user info and the activity info are
     * refetched each time the page is shown again.
     */
    private fun loadData() {
        requireView().findViewById<FrameLayout>(R.id.container).removeAllViews()
        val classId = SessionStore.getUserInfo()?.classId
        // With no class there is no list request, so the content state is set directly. It is
        // posted so that it runs after the current layout pass.
        if (classId.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
                showContent()
            }
        } else {
            mViewModel.getHomeWorkList()
            mViewModel.getUnReadMessageCount(classId)
        }
        mViewModel.getUserInfo()
        mViewModel.getActivityInfo("2025-01-20", "2025-02-12")
    }

    private fun scrollToPosition(layoutManager: LinearLayoutManager?, position: Int) {
        layoutManager?.let {
            // Jumps so that the target row sits dp(2) * 118 pixels below the top, leaving a gap
            // above it. The one-pixel smooth scroll that follows makes the list pass through a
            // scroll state.
            it.scrollToPositionWithOffset(position, 2f.dp * 118)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollBy(0, 1)
        }
    }

    private fun applyUserInfo(bean: UserInfo) {
        requireView().findViewById<ImageView>(R.id.ivAvatarFrame).visibleOrGone(bean.isChallenge == 1)
        requireView().findViewById<TextView>(R.id.tvName).text = bean.getFixUserName()
        requireView().findViewById<TextView>(R.id.tvClassName).text = if (bean.className.isNullOrEmpty()) {
            "暂无班级数据"
        } else {
            bean.className
        }
        requireView().findViewById<RandomTextView>(R.id.tvIntegral).text = bean.integral.toString()
        val avatarUrl = bean.headUrl
        ImageLoader.load(requireContext(), requireView().findViewById<CircleImageView>(R.id.ivAvatar), avatarUrl, R.drawable.default_student_iv)
    }

    private fun updateCurrentControl(layoutManager: LinearLayoutManager?) {
        // This can be reached from a scroll callback after the view is gone. requireView() would
        // then throw, so the method returns early.
        if (view == null) {
            return
        }
        layoutManager?.let {
            val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = it.findLastVisibleItemPosition()
            val currentPosition = adapter.data.indexOfLast { bean -> bean.isCursorPosition }
            if (currentPosition == -1) {
                return
            }
            // The "back to current" control is shown only while the cursor row lies outside the
            // visible range. It is hidden when that row is on screen.
            if (firstVisibleItemPosition > currentPosition || lastVisibleItemPosition < currentPosition) {
                requireView().findViewById<ImageView>(R.id.ivCurrentControl).visible()
            } else {
                requireView().findViewById<ImageView>(R.id.ivCurrentControl).gone()
            }
        }
    }

    private fun showNewYearDialogIfNeeded() {
        val currentStatus = ChallengeCalendar.getChallengeStatus()
        val curr = SessionStore
        // A missing user info falls back to an empty student id for the "already shown" lookup.
        val studentId = curr.getUserInfo()?.studentId ?: ""
        // Status 1 shows the start dialog (type 0) and status 2 shows the end dialog (type 1).
        // Each is skipped once the session store records that this student has already seen it.
        // Any other status shows nothing.
        when(currentStatus) {
            1 -> {
                if (curr.isNewYearStart(studentId)) {
                    return
                }
                NewYearActivityDialog().apply {
                    arguments = bundleOf("type" to 0)
                }.show(childFragmentManager, "NewYearActivityDialog")
            }
            2 -> {
                if (curr.isNewYearEnd(studentId)) {
                    return
                }
                NewYearActivityDialog().apply {
                    arguments = bundleOf("type" to 1)
                }.show(childFragmentManager, "NewYearActivityDialog")
            }
        }
    }

    override fun lazyLoadData() {
        // With no cached user info the header is left as it is. It is filled later by the userInfo
        // observer.
        applyUserInfo(SessionStore.getUserInfo() ?: return)
    }

    override fun createObserver() {
        mViewModel.homeWorkListLiveData.observe(viewLifecycleOwner) {
            parseState(it, { result ->
                adapter.setList(buildPracticeList(result))
                // Rows show the list; no rows show the empty page that initLoad words.
                if (result.isNotEmpty()) {
                    showContent()
                    requireView().findViewById<ImageView>(R.id.ivClockInRecord).visible()
                    // The class parameters for statistics are taken from the last course in the
                    // result.
                    val lastBean = result.last()
                    StatisticsManager.replaceCommonParams(
                        mutableMapOf(
                            "homework_class_no" to lastBean.practiceClassCode,
                            "homework_class_name" to lastBean.practiceClassName,
                            "homework_class_year" to lastBean.practiceClassYear,
                            "homework_class_term" to lastBean.practiceClassTerm,
                            "homework_class_dance" to lastBean.practiceClassDanceType,
                            "homework_class_level" to lastBean.practiceClassLevel
                        ))
                    StatisticsManager.trackPageViewWithParams("page_homework_list", StatisticsManager.getCommonParamsMap())
                    // Only the first non-empty load clicks the control to scroll to the current
                    // practice and plays the intro sound. adapter.cursorScroll is enabled only
                    // after that sound finishes.
                    if (firstLoad) {
                        firstLoad = false
                        requireView().findViewById<ImageView>(R.id.ivCurrentControl).performClick()
                        audioPlayer.onComplete {
                            adapter.cursorScroll = true
                        }.play(R.raw.homework_intro)
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.ivCurrentControl).gone()
                    showLoadEmpty()
                }
            }, {
                showLoadError()
            })
        }
        mViewModel.userInfoLiveData.observe(this) {
            parseState(it, { result ->
                mViewModel.getQTGlobalProperties(result.studentId)
                // The result is shared with the app-wide model, and the server clock is synced
                // before the header is redrawn and the session copy is replaced.
                appViewModel.userInfoLiveData.value = result
                // 服务器时间
                TimeSync.setServerTime(result.systemTime)
                applyUserInfo(result)
                SessionStore.setUserInfo(result)
            })
        }
        mViewModel.newYearActivityLiveData.observe(this) {
            parseState(it, { result ->
                // 缓存活动信息
                ChallengeCalendar.updateResponse(result)
                // 活动开关打开时显示，否则隐藏
                if (result.newYearEventSwitch) {
                    // Playing the animation is the first access of the lazy lottieController,
                    // which loads the animation file.
                    lottieController.play()
                    // 当前时段需要显示弹框(并且本地未弹出过)
                    showNewYearDialogIfNeeded()
                    requireView().findViewById<LottieAnimationView>(R.id.lottieActivityEnter).visible()
                } else {
                    requireView().findViewById<LottieAnimationView>(R.id.lottieActivityEnter).gone()
                }
            })
        }
        mViewModel.studentPropertiesLiveData.observe(this, Observer {
            parseState(it, { result ->
                StatisticsManager.setUserParams(result.toMutableMap())
                // The profile is set only when a session user exists, because it is keyed by
                // studentNum.
                SessionStore.getUserInfo()?.let { info ->
                    StatisticsManager.setUserProfile(info.studentNum, result.toMutableMap())
                }
            })
        })
        mViewModel.unreadMessageLiveData.observe(this) {
            parseState(it, { result ->
                if (result.unreadMessagesCount > 0) {
                    requireView().findViewById<TextView>(R.id.tvUnRead).run {
                        visible()
                        text = result.unreadMessagesCount.toString()
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tvUnRead).gone()
                }
            })
        }
    }

    override fun initLoad(loadService: LoadService<Any>) {
        loadService.setCallBack(EmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.tv_content).text =
                "暂时没有数据\n联系一下班主任或者去练习页看看吧"
        }
    }


    override fun onPause() {
        super.onPause()
        StatisticsManager.trackPageExit("page_homework_list")
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        lottieControllerLazy = newLottieControllerLazy()
        // Releases the player together with the view, since onFinished captures the adapter.
        audioPlayer.onDestroy()
    }



}
