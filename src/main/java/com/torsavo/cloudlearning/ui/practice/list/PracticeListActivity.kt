/*
 * Shows practices grouped by course and routes taps to the practice, check-in or check-in record
 * screens. Every resume and pull-to-refresh calls loadPracticeList, and practiceListResponse
 * delivers the result to PracticeListObserver. That observer flattens courses into header and item
 * rows for the adapter, toggles the new-practice animation and scrolls to the last row. The
 * toolbar's right icon and the empty view's reload icon both call loadMeInfo, and MeInfoObserver
 * then opens the class-switch screen. The nested helper classes hold the activity and reach its
 * private members directly.
 */
package com.torsavo.cloudlearning.ui.practice.list

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseLoadSirActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.util.CommonLottie
import com.torsavo.cloudlearning.data.model.bean.CourseVo
import com.torsavo.cloudlearning.data.model.bean.MeInfo
import com.torsavo.cloudlearning.data.model.bean.PlayerVo
import com.torsavo.cloudlearning.data.model.bean.PracticeListResponse
import com.torsavo.cloudlearning.data.model.bean.PracticeListVo
import com.torsavo.cloudlearning.data.model.bean.SectionVo
import com.torsavo.cloudlearning.ui.adapter.PracticeListAdapter
import com.torsavo.cloudlearning.ui.dialog.MiracastGuideDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.android.synthetic.main.activity_practice_list.*
import me.jessyan.autosize.AutoSizeConfig
import unnamed.StatisticsManager
import unnamed.EmptyCallback
import com.kingja.loadsir.core.LoadService
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ResultState
import unnamed.SessionStore
import com.kingja.loadsir.core.Transport
import unnamed.forwardActivity
import unnamed.parseState
import unnamed.gone
import unnamed.showToast
import unnamed.toJson

@RouterAnno(hostAndPath = "app/PracticeListActivity")
class PracticeListActivity : BaseLoadSirActivity<PracticeListViewModel, ViewDataBinding>() {

    private val adapter: PracticeListAdapter by lazy { PracticeListAdapter() }
    /**
     * Built on first access, which only the list observer makes, so the animation assets load only
     * after a list response arrives.
     */
    private val lottie: CommonLottie by lazy {
        CommonLottie(ivHasNewPractice).observe(this)
            .setImageAssetsFolder("hasNewPracticeTip/images/")
            .load("hasNewPracticeTip/data.json")
    }

    /**
     * Flattens courses into one row list, keeping their order: a header row with the course name,
     * then one row per practice. For example, course A with two practices and course B with one
     * give A, item, item, B, item. A course with no practices still yields its header.
     */
    private fun convertCoursesToSections(courses: List<CourseVo>): List<SectionVo> {
        return mutableListOf<SectionVo>().apply {
            // 展开二级数据并添加到列表中
            courses.forEach {
                add(SectionVo(true, it.courseName))

                it.practiceListVos.forEach { data ->
                    add(SectionVo(false, data))
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_practice_list

    override fun onLoadServiceReady(service: LoadService<Any>) {
        // Replaces LoadSir's default empty callback with EmptyStateCallback, which restyles the
        // empty view and adds a reload icon.
        service.setCallBack(EmptyCallback::class.java, EmptyStateCallback(this))
    }

    /**
     * Retrying after a load error repeats the same list request as pull-to-refresh.
     */
    override fun onNetReload(v: View) {
        loadData()
    }

    /**
     * The refresh layout is the view handed to the load-state handling, so the toolbar is not part
     * of it.
     */
    override fun getTargetView(): View = refreshLayout


    override fun initView(savedInstanceState: Bundle?) {
        toolbar.setTitle("练习列表").applyStatusBarPadding()
            .setRightIcon(R.drawable.icon_course_transfer) {
                // Asks for the user's info. The jump to the class-switch screen happens in
                // MeInfoObserver once the result arrives.
                mViewModel.loadMeInfo()
            }
            .setBackIcon(R.drawable.icon_back)
            .setBackClick {
                finish()
            }

        recyclerView.run {
            layoutManager = LinearLayoutManager(this@PracticeListActivity, RecyclerView.VERTICAL, false)
            adapter = this@PracticeListActivity.adapter

        }

        // Child-view clicks, not whole-row clicks, are routed to PracticeItemClickListener.
        adapter.setOnItemChildClickListener(PracticeItemClickListener(this))
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Paging is not supported: load-more just ends after a 200 ms delay without asking
                // for data.
                refreshLayout.finishLoadMore(200)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the screen returns to the foreground, including the first start.
        // Returning from a practice or check-in screen therefore refreshes the list.
        loadData()
    }

    private fun loadData() {
        mViewModel.loadPracticeList()
    }

    override fun initListener() {
        // Observers are registered with this activity as lifecycle owner, so results are delivered
        // only while it is active.
        mViewModel.practiceListResponse.observe(this, PracticeListObserver(this))
        mViewModel.meInfo.observe(this, MeInfoObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private class MeInfoObserver(private val activity: PracticeListActivity) :
        Observer<ResultState<MeInfo>> {
        /**
         * Acts only on success and only when SessionStore has a cached user. With no cached user
         * the result is dropped and nothing opens.
         */
        override fun onChanged(result: ResultState<MeInfo>) {
            activity.parseState(result, {
                SessionStore.getUserInfo()?.let { userInfo ->
                    activity.refreshLayout.finishRefresh()
                    val res = it

                    // Copies the four fresh fields onto the cached user object, which is then
                    // serialized as JSON into the bundle for the class-switch screen.
                    userInfo.moreThanOneClass = res.moreThanOneClass
                    userInfo.moreThanOneStudent = res.moreThanOneStudent
                    userInfo.integral = res.integral
                    userInfo.remainLessons = res.remainLessons

                    // 跳转到切换班级页面
                    val bundle = bundleOf(
                        Pair("userInfoJson", userInfo.toJson())
                    )
                    activity.forwardActivity(
                        "app/SwitchClassActivity",
                        bundle
                    )

                }
            })
        }
    }

    private class PracticeListObserver(private val activity: PracticeListActivity) :
        Observer<ResultState<PracticeListResponse>> {
        /**
         * On success the list is rebuilt from the response. On failure the refresh spinner stops,
         * the error message is toasted and the error state is shown.
         */
        override fun onChanged(result: ResultState<PracticeListResponse>) {
            activity.parseState(result, {
                activity.refreshLayout.finishRefresh()

                // 显示或隐藏动画
                if (it.hasNewHomework == 1) {
                    activity.lottie.play()
                } else {
                    activity.lottie.stop()
                    activity.ivHasNewPractice.gone()
                }

                val newData = activity.convertCoursesToSections(it.courses)

                // On an empty list the load state is set to success and setList is skipped, so the
                // adapter keeps whatever rows it already held.
                if (newData.isEmpty()) {
                    activity.showLoadSuccess()
                    return@parseState
                }
                activity.showLoadSuccess()
                // The scroll target is the last data row offset by the header count. For example,
                // two courses with three practices each give eight rows, lastIndex 7, and with no
                // header the scroll goes to position 7.
                activity.adapter.setList(newData)
                // 滚动到最后一个 item 的位置
                activity.recyclerView.layoutManager!!.scrollToPosition(
                    newData.lastIndex + activity.adapter.headerLayoutCount
                )
            }, {
                activity.refreshLayout.finishRefresh()
                showToast(it.errorMsg)
                activity.showLoadError()
            })
        }
    }


    private class PracticeItemClickListener(private val activity: PracticeListActivity) :
        OnItemChildClickListener {

        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>, view: View, position: Int
        ) {
            // The position indexes the flattened section list. Header rows carry no practice, so
            // taps on them are ignored before the cast below.
            val it = activity.adapter.data[position] as SectionVo
            if (it.head) return
            val item = it.any as PracticeListVo
            when (view.id) {
                // Opens the practice screen with the row's class hour, lecture number and schedule
                // id, then records an entry event.
                R.id.tv_practice -> {
                    activity.forwardActivity(
                        "app/PracticeActivity",
                        bundleOf(
                            Pair("classHour", item.classHour),
                            Pair("lectureNumber", item.lectureNumber),
                            Pair("scheduleId", item.scheduleId),
                        )
                    )
                    StatisticsManager.trackEventDirect("Learning_ExerciseDetailsPage_Entry", mutableMapOf("ExerciseMapPag_Entry" to "ExerciseMapPag_Entry"), "")
                }

                R.id.group -> {
                    // A clockInStatus of 0 shows the guide dialog first. Any other status goes
                    // straight to the check-in record screen.
                    if (item.clockInStatus == 0) {
                        MiracastGuideDialog()
                            .onDialogResult { dialog, which, data ->
                                if (which == 0) {
                                    // 打开用户引导
                                    val uri = RawResourceDataSource.buildRawResourceUri(R.raw.miracast_guide)
                                    activity.forwardActivity(
                                        "app/PortraitVideoActivity",
                                        bundleOf(
                                            Pair(
                                                "playerVo", PlayerVo(uri)
                                            )
                                        )
                                    )

                                    // Choice 0 plays the bundled raw guide video in the portrait
                                    // player and records a view event. Choice 1 goes to check-in.
                                    // Any other value does nothing.
                                    StatisticsManager.trackEventDirect("Learning_ScreenGuidancePage_VideoView", mutableMapOf("ScreenGuidancePage_VideoView" to "ScreenGuidancePage_VideoView"), "")
                                } else if (which == 1) {
                                    // 切换设计宽度后打开打卡页面
                                    val dm = AutoSizeConfig.getInstance()
                                    // This sets the global AutoSizeConfig design width before the
                                    // check-in screen opens. Nothing in this class sets it back.
                                    dm.setDesignWidthInDp(812)

                                    activity.forwardActivity(
                                        "app/CheckInActivity", bundleOf(
                                            Pair("scheduleId", item.scheduleId),
                                            Pair("classHour", item.classHour),
                                        )
                                    )
                                }
                            }.show(activity.supportFragmentManager, "MiracastGuideDialog")
                        // The entry event is recorded when the dialog is shown, whatever the user
                        // then chooses.
                        StatisticsManager.trackEventDirect("Learning_ScreenGuidancePage_Entry", mutableMapOf("Homework_Entry" to "Homework_Entry"), "")
                    } else {
                        activity.forwardActivity(
                            "app/CheckInRecordActivity",
                            bundleOf(
                                Pair("classHour", item.classHour),
                                Pair("scheduleId", item.scheduleId),
                            )
                        )
                    }
                }
            }
        }
    }

    private class EmptyStateCallback(private val activity: PracticeListActivity) : Transport {
        /**
         * Fills LoadSir's empty view with gray "no data" text and the network image, then appends
         * a reload icon. The cast below requires the view's root to be a LinearLayout.
         */
        override fun order(context: Context, view: View) {
            view.findViewById<TextView>(R.id.tv_content).text = "暂时没有数据"
            view.findViewById<TextView>(R.id.tv_content)
                .setTextColor(ContextCompat.getColor(activity, R.color.text_gray))
            view.findViewById<ImageView>(R.id.loading_emptyimg).setImageResource(R.drawable.icon_network)

            // 创建 ImageView
            val image3 = ImageView(activity).apply {
                setImageResource(R.drawable.icon_reload)
                setDebouncedClick {
                    // The reload icon requests the user's info rather than the practice list, so a
                    // tap leads to the class-switch screen through MeInfoObserver.
                    activity.mViewModel.loadMeInfo()
                }
            }
            // 添加到布局中
            val layout = view as LinearLayout
            layout.addView(image3)
        }
    }

}
