/*
 * Shows a calendar header of practice clock-in days above a sectioned list of clock-in records,
 * and keeps both in step with the view model. initView registers with EventBus, builds the header
 * and the list listeners, then requests the first page of records. initListener observes two
 * LiveData streams: calendar results set the day marks and two totals in the header, and record
 * results are grouped by buildSections and either replace or extend the adapter's list. pageNumber
 * is state shared by these methods: loadFirstPage resets it to 1, each successful response moves
 * it past the returned page, and load-more reads it. When scrolling stops, unread messages in
 * record items whose nested comment list is mostly on screen are reported as read.
 */
package com.torsavo.cloudlearning.ui.practice.record

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.data.model.bean.MessageReceipt
import com.torsavo.cloudlearning.data.model.bean.PracticeAndClockInRecord
import com.torsavo.cloudlearning.data.model.bean.PracticeAndClockInResponse
import com.torsavo.cloudlearning.data.model.bean.PracticeDay
import com.torsavo.cloudlearning.data.model.bean.RefreshCommitRecord
import com.torsavo.cloudlearning.data.model.bean.GoRecommendClockIn
import com.torsavo.cloudlearning.data.model.bean.SectionVo
import com.torsavo.cloudlearning.ui.adapter.ClockInRecordAdapter
import com.blankj.utilcode.util.SpanUtils
import com.haibin.calendarview.CalendarView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xiaojinzi.component.anno.RouterAnno
import com.haibin.calendarview.Calendar
import unnamed.ColorResources
import org.greenrobot.eventbus.EventBus
import unnamed.SessionStore
import unnamed.StatisticsManager
import org.greenrobot.eventbus.Subscribe
import unnamed.forwardActivity
import unnamed.parseState
import unnamed.sp

@RouterAnno(hostAndPath = "app/PracticeAndClockInRecordActivity")
class PracticeAndClockInRecordActivity : BaseActivity<PracticeAndClockInRecordViewModel, ViewDataBinding>() {

    // 班级ID
    private var classId = ""
    // 分页参数
    private var pageNumber = 1
    /**
     * Each records request asks for up to 1000 items, so most classes are served in one page; this
     * value is never reassigned here.
     */
    private var pageSize = 1000

    private val adapter by lazy { ClockInRecordAdapter(this) }
    /**
     * Inflated without a parent and added to the adapter as its header; every calendar and summary
     * view is looked up from it with findViewById on each use.
     */
    private val headerView by lazy { View.inflate(this, R.layout.layout_item_clock_in_calendar_header, null) }

    override fun getLayoutId() = R.layout.activity_practice_and_clock_in_record

    /**
     * Order matters: setupHeader copies classId from the session before loadFirstPage sends the
     * first records request, so that request does not go out with the empty default.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Registration lets onEvent and onMessageReceipt receive events; onDestroy unregisters.
        EventBus.getDefault().register(this)

        val toolBar = findViewById<CToolbar>(R.id.toolbar)
        toolBar.setTitle("作业练习打卡记录").setBackClick { finish() }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // 设置头部内容
        setupHeader()
        // 设置列表
        setupListeners()

        // 加载第一页数据
        loadFirstPage()
        
    }

    override fun initListener() {

        // Calendar results fill the day marks and the two header totals; parseState gets no error
        // callback here, so a failed calendar request leaves the header unchanged.
        mViewModel.calendarLiveData.observe(this, Observer { result ->
            parseState(result, { response ->

                // 设置打卡的日期
                applyCalendarSchemes(response.days)

                // The value is drawn large and black with a small grey unit after it: a count of
                // 12 shows "12" at 32sp followed by "天" at 12sp.
                SpanUtils.with(headerView.findViewById<TextView>(R.id.tvClockInDays))
                    .append(response.clockInDays.toString())
                    .setFontSize(32f.sp).setForegroundColor(ColorResources.getColor(R.color.text_color_black))
                    .append("天").setFontSize(12f.sp).setForegroundColor(ColorResources.getColor(R.color.text_666666))
                    .create()

                SpanUtils.with(headerView.findViewById<TextView>(R.id.tvMonthDuration))
                    .append(response.homeworkPracticeDuration.toString()).setFontSize(32f.sp)
                    .setForegroundColor(ColorResources.getColor(R.color.text_color_black))
                    .append("分钟").setFontSize(12f.sp).setForegroundColor(ColorResources.getColor(R.color.text_666666))
                    .create()

            })
        })

        // The response's own page number sets the next page: a response for page 1 leaves
        // pageNumber at 2 for the next load-more.
        mViewModel.recordsLiveData.observe(this, Observer { result ->
            val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            // On error only the refresh or load-more indicator is finished as failed; the list and
            // pageNumber keep their values.
            parseState(result, { response ->
                // 关闭加载
                if (refreshLayout.isRefreshing) {
                    // A pending refresh means this response answers pull-to-refresh or
                    // loadFirstPage's refresh animation; reaching the last page also stops further
                    // load-more. For example, page 2 of 2 sets no more data.
                    refreshLayout.finishRefresh()
                    if (response.pageNumber >= response.totalPage) {
                        refreshLayout.setNoMoreData(true)
                    }
                } else {
                    // Otherwise the response answers a load-more; the last page ends loading with
                    // no more data instead of a plain finish.
                    if (response.pageNumber >= response.totalPage) refreshLayout.finishLoadMoreWithNoMoreData() else refreshLayout.finishLoadMore()
                }
                //列表数据的处理
                if (pageNumber == 1) {
                    // pageNumber is 1 only after loadFirstPage reset it, so the whole list is
                    // replaced and both section headers may be added again.
                    adapter.setList(buildSections(response, isRefresh = true))
                } else {
                    // Appended pages add a section header only if no header of that kind is
                    // already in the adapter.
                    adapter.addData(buildSections(response, isRefresh = false))
                }
                // 到下一页
                pageNumber = response.pageNumber + 1
            }, { error ->
                // 关闭加载
                if (refreshLayout.isRefreshing) refreshLayout.finishRefresh(false) else refreshLayout.finishLoadMore(false)
            })
        })

    }

    /**
     * classId stays empty when no user info is stored, and every calendar and records request then
     * uses it as is.
     */
    private fun setupHeader() {
        adapter.addHeaderView(headerView)

        // 默认班级
        SessionStore.getUserInfo()?.let {
            classId = it.classId
            headerView.findViewById<TextView>(R.id.tvClassName).text = it.className
        }

        // 年月显示
        headerView.findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
        // The month is zero-padded, so month 3 becomes "03": the label reads "<year>.03" and the
        // calendar query uses "<year>-03".
        val yearMonth  = String.format("%02d",headerView.findViewById<CalendarView>(R.id.calendarView).curMonth)
        val currentMonth = headerView.findViewById<CalendarView>(R.id.calendarView).curYear.toString() + "-" + yearMonth
        headerView.findViewById<TextView>(R.id.tvYearMonth).text = headerView.findViewById<CalendarView>(R.id.calendarView).curYear.toString() + "." + yearMonth
        // 月份改变
        headerView.findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener { year, month ->
            val yearMonth  = String.format("%02d",month)
            // Changing the month, including through the previous, next and today buttons below,
            // updates the label and requests that month's calendar.
            headerView.findViewById<TextView>(R.id.tvYearMonth).text = year.toString() + "." + yearMonth
            val currentMonth = year.toString() + "-" + yearMonth
            // 查询作练打卡日历
            mViewModel.getPracticeCalendar(classId, currentMonth)
        }
        // 点击上一个月
        headerView.findViewById<ImageView>(R.id.ivPre).let {
            // Debounced clicks keep rapid taps from jumping several months at once.
            it.setDebouncedClick {
               headerView.findViewById<CalendarView>(R.id.calendarView).scrollToPre()
            }
        }
        // 点击下一个月
        headerView.findViewById<ImageView>(R.id.ivNext).let {
            it.setDebouncedClick {
                headerView.findViewById<CalendarView>(R.id.calendarView).scrollToNext()
            }
        }
        // 点击转到当前日期
        headerView.findViewById<TextView>(R.id.tvGoToday).let {
            it.setDebouncedClick {
                headerView.findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
            }
        }
        // 去打卡
        headerView.findViewById<TextView>(R.id.tvGoClockIn).let {
            it.setDebouncedClick {
                //** 数据上报 **//
                StatisticsManager.trackEvent(
                        "homowork_checkin_record_go_clock_in_button_click",
                        mutableMapOf(),
                        "page_homework_checkin_record"
                )
                // This activity has no subscriber for GoRecommendClockIn; it only posts the event.
                EventBus.getDefault().post(GoRecommendClockIn())
            }
        }

        // The month-change listener is set after scrollToCurrent, so the calendar for the opening
        // month is requested here explicitly.
        mViewModel.getPracticeCalendar(classId, currentMonth)
    }

    private fun setupListeners() {
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener

            // The position indexes adapter.data directly; section header rows are ignored, and
            // other rows carry a PracticeAndClockInRecord in their payload.
            val currResponse = adapter.data[position]
            if (currResponse.isHeader) return@setOnItemChildClickListener
            val itemData = currResponse.any as PracticeAndClockInRecord
            when(view.id){
                // Opens the check-in details screen for this record's schedule and class hour.
                R.id.ll_campus_notice -> {
                    //** 数据上报 **//
                    StatisticsManager.trackEvent(
                            "homowork_checkin_record_content_view_checkin_details_button_click",
                            mutableMapOf(
                                    "homework_lesson_id" to itemData.courseId,
                                    "homework_lesson_name" to itemData.courseName,
                                    "homework_lesson_no" to itemData.classHour,
                            ),
                            "page_homework_checkin_record"
                    )
                    forwardActivity(
                            "app/CheckInRecordActivity",
                            bundleOf(
                                    "scheduleId" to itemData.scheduleId,
                                    "classHour" to itemData.classHour
                            )
                    )

                }
                // Opens the practice screen with class hour, lecture number and schedule for this
                // record.
                R.id.ll_lesson_content -> {
                    //** 数据上报 **//
                    StatisticsManager.trackEvent(
                            "homowork_checkin_record_content_go_practice_button_click",
                            mutableMapOf(
                                    "homework_lesson_id" to itemData.courseId,
                                    "homework_lesson_name" to itemData.courseName,
                                    "homework_lesson_no" to itemData.classHour,
                            ),
                            "page_homework_checkin_record"
                    )
                    forwardActivity(
                        "app/PracticeActivity",
                        bundleOf(
                            "classHour" to itemData.classHour,
                            "lectureNumber" to itemData.lectureNumber,
                            "scheduleId" to itemData.scheduleId
                        )
                    )
                }
            }
        }



        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // Pull-to-refresh reloads page 1; load-more asks for whatever page the last successful
        // response left in pageNumber.
        refreshLayout.setOnRefreshListener { loadFirstPage() }
        refreshLayout.setOnLoadMoreListener { mViewModel.getClockInRecords(
                classId,
                pageNumber,
                pageSize
        ) }

        // 添加滚动监听
        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Read receipts are checked only when scrolling settles, not on every scrolled
                // frame; any exception is printed and dropped so a failed check does not end the
                // activity.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        checkVisibleMessages(recyclerView)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })
    }

    /**
     * getGlobalVisibleRect returns false when no part of the view is on screen. With a height of
     * 200 px and a threshold of 0.8, at least 160 px must be visible.
     */
    private fun isMostlyVisible(view: View, threshold: Float): Boolean {
        val visibleRect = Rect()
        if (!view.getGlobalVisibleRect(visibleRect)) return false
        val visibleHeight = visibleRect.bottom - visibleRect.top
        return visibleHeight >= view.height * threshold
    }

    /**
     * Sends a receipt for one message, used for MessageReceipt events.
     */
    private fun markMessageRead(messageId: String){
        mViewModel.receiptMessage(messageId)
    }

    /**
     * Sends one batch receipt; an empty list sends nothing.
     */
    private fun markMessagesRead(messageIds: List<String>) {
        if (messageIds.isNotEmpty()) {
            mViewModel.receiptMessages(messageIds)
        }
    }

    /**
     * Called at startup, on pull-to-refresh and on RefreshCommitRecord; the reset to 1 makes the
     * records observer replace the list.
     */
    private fun loadFirstPage(){
        pageNumber = 1
        // Only the refresh animation is shown: the refresh listener, which calls loadFirstPage,
        // does not fire, so the first page is requested once.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefreshAnimationOnly()
        mViewModel.getClockInRecords(
                classId,
                pageNumber,
                pageSize
        )
    }

    /**
     * 解析数据的处理
     */
    private fun buildSections(serverData: PracticeAndClockInResponse, isRefresh: Boolean): List<SectionVo> {
        // Splits one page into a new-message section and a past-practice section. Everything up to
        // and including the last record flagged hasNewMessage goes in the first; the rest goes in
        // the second. For records [A(new), B, C(new), D], the cut falls at index 2, giving A, B, C
        // as new and D as past.
        val sections: MutableList<SectionVo> = ArrayList()
        val totalList = serverData.records
        var lastReadMessagePosition = -1
        // The iterator starts past the end, so previous() walks backwards and finds the last
        // flagged record first.
        val itemIterator = totalList.listIterator(totalList.size)
        while (itemIterator.hasPrevious()) {
            if (itemIterator.previous().hasNewMessage) {
                // After previous(), nextIndex() is the index of the element just returned.
                lastReadMessagePosition = itemIterator.nextIndex()
                break
            }
        }
        // No flagged record on this page puts all records under the past header; an empty page on
        // refresh still yields that header alone.
        if (lastReadMessagePosition < 0) {
            // 表示没有新消息，直接添加过往练习
            // 判断是否已在前面添加过该标头
            if (adapter.data.firstOrNull {
                    it.head && it.any is String
                } == null || isRefresh) {
                sections.add(SectionVo(true, "0"))
            }
            serverData.records.forEach {
                sections.add(SectionVo(false, it))
            }
        } else{
            // take and drop with the same count split the list with no overlap and no gap.
            val unReadList = totalList.take(lastReadMessagePosition + 1)
            val readList = totalList.drop(lastReadMessagePosition + 1)
            // 有新消息
            if (unReadList.isNotEmpty()) {
                if (adapter.data.firstOrNull {
                        it.head && it.any is Int
                    } == null || isRefresh) {
                    // The new-message header carries the count as an Int, which tells it apart
                    // from the past header's String "0" in the checks above.
                    sections.add(SectionVo(true, serverData.hasNewsCount))
                }
                unReadList.forEach {
                    sections.add(SectionVo(false, it))
                }
            }
            // 过往练习
            if (readList.isNotEmpty()) {
                if (adapter.data.firstOrNull {
                        it.head && it.any is String
                    } == null || isRefresh) {
                    sections.add(SectionVo(true, "0"))
                }
                readList.forEach {
                    sections.add(SectionVo(false, it))
                }
            }
        }
        return sections
    }

    /**
     * 应用日历标记
     */
    private fun applyCalendarSchemes(days: List<PracticeDay>) {
        // Days are keyed by their Calendar's toString for setSchemeDate; a later day with the same
        // string replaces the earlier entry.
        val map: MutableMap<String, Calendar> = LinkedHashMap()
        days.forEach {
            val day = buildCalendarDay(it, days.indexOf(it))
            map[day.toString()] = day
        }
        headerView.findViewById<CalendarView>(R.id.calendarView).setSchemeDate(map)
    }

    /**
     * 设置日历数据格式
     */
    private fun buildCalendarDay(day: PracticeDay, position: Int): Calendar {
        return Calendar().apply {
            year = day.year
            month = day.month
            this.day = day.day

            // The day's status becomes the scheme type, and the index records where the day sat in
            // the server list.
            val scheme = Calendar.Scheme(day.status, 0x0, "")
            scheme.setIndex(position)

            addScheme(scheme)
        }
    }

    /**
     * A RefreshCommitRecord event reloads the records from page 1; the calendar is not requested
     * again here.
     */
    @Subscribe
    fun onEvent(event: RefreshCommitRecord) {
        // 刷新打卡记录
        loadFirstPage()
    }

    /**
     * A MessageReceipt event sends a read receipt for that single message id.
     */
    @Subscribe
    fun onMessageReceipt(event: MessageReceipt) {
        markMessageRead(event.id)
    }

    private fun checkVisibleMessages(recyclerView: RecyclerView?) {
        // Works only with a LinearLayoutManager; with any other layout manager it does nothing.
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val messageIds = mutableListOf<String>()
        // Visible adapter positions include the header at 0, so data indexes are one lower.
        for (position in firstVisible..lastVisible) {
            // 位置0为头部视图，数据下标需减1
            if (position == 0) continue
            val sectionVo = adapter.data[position - 1]
            if (sectionVo.isHeader) continue
            val record = sectionVo.any as? PracticeAndClockInRecord ?: continue
            val itemView = layoutManager.findViewByPosition(position) ?: continue
            val childRecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_comment) ?: continue
            // Only a nested comment list at least 80% on screen counts as read; unread messages
            // not of type 2 from all such items are gathered into one batch request.
            if (isMostlyVisible(childRecyclerView, 0.8f)) {
                val unreadMessageIds = record.messages
                    .filter { it.readMark == 0 && it.messageType != 2 }
                    .map { it.id }
                messageIds.addAll(unreadMessageIds)
            }
        }
        if (messageIds.isNotEmpty()) {
            markMessagesRead(messageIds)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the page-enter event in onResume, so each visible period is tracked once.
        StatisticsManager.trackPageExit("page_homework_checkin_record")
    }

    override fun onResume() {
        super.onResume()
        StatisticsManager.trackPageEnter("page_homework_checkin_record")
    }

}
