/*
 * Shows the self-practice items for one course in a two-column grid, paged through a
 * pull-to-refresh layout. Refresh, resume and reload all restart at page 1, and load-more asks for
 * the stored next page. Both go through the view model, whose result LiveData is observed in
 * initListener and handled by onPageLoaded. onPageLoaded rebuilds the list with section headers on
 * page 1, appends records on later pages and then advances pageNumber. courseId and courseList are
 * filled from each first-page response and read by the click handlers.
 */
package com.torsavo.cloudlearning.ui.main.practice

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseLoadSirFragment
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.data.model.bean.Course
import com.torsavo.cloudlearning.data.model.bean.ResourceBean
import com.torsavo.cloudlearning.data.model.bean.SelfPracticeListResponse
import com.torsavo.cloudlearning.data.model.bean.SwitchInfo
import com.torsavo.cloudlearning.ui.adapter.SelfPracticeListAdapter
import com.torsavo.cloudlearning.ui.dialog.SelfPracticeConfigDialog
import com.kingja.loadsir.core.LoadService
import kotlinx.android.synthetic.main.fragment_self_practice_list.*
import unnamed.parseState
import me.jessyan.autosize.AutoSizeConfig
import unnamed.EmptyCallback
import unnamed.forwardActivity
import unnamed.gone
import unnamed.visible
import unnamed.showToast
import unnamed.forwardActivityForResult

class SelfPracticeListFragment :
    BaseLoadSirFragment<SelfPracticeListViewModel, ViewDataBinding>() {
    private val adapter: SelfPracticeListAdapter by lazy { SelfPracticeListAdapter() }
    /**
     * Course choices from the latest first-page response; passed to the course switcher and
     * cleared when a switch event arrives.
     */
    private var courseList: MutableList<Course> = mutableListOf()
    /**
     * Sent with every list request; replaced by the server's courseId on each first page and by
     * the course picked in the switcher.
     */
    private var courseId: String = ""
    /**
     * Sent as the request's type field and never changed here.
     */
    private var courseType: Int = 2
    /**
     * Next page to request, not the last one loaded: after a response for page 3 it holds 4.
     */
    private var pageNumber: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_self_practice_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        val layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this.adapter
        // Header (100) and dance (101) rows span both columns; only record rows (102) take one
        // column, so records sit two per row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 102) {
                    1
                } else {
                    layoutManager.spanCount
                }
            }
        }
        bindListeners()
    }

    override fun getTargetView(): View {
        return refreshLayout
    }

    override fun initLoad(loadService: LoadService<Any>) {
        // Replaces the shared empty view's message, text colour and image for this screen only.
        loadService.setCallBack(EmptyCallback::class.java) { context, view ->
            val tvContent = view.findViewById<TextView>(R.id.tv_content)
            tvContent.text = "练习内容将会在孩子完成上课后自动更新"
            tvContent.setTextColor(ContextCompat.getColor(context, R.color.bg_practice_empty_text))
            view.findViewById<ImageView>(R.id.loading_emptyimg)
                .setImageResource(R.drawable.ic_empty_report)
        }
    }

    override fun onNetReload(v: View) {
        reloadFirstPage()
    }

    private fun bindListeners() {
        adapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick(soundRes = R.raw.sound_click)) {
                return@setOnItemClickListener
            }
            val mData = adapter.data[position] as ResourceBean
            // Only a header with contentType 0 opens the dance list for the current course; every
            // other item, including the header with contentType 1, opens the config dialog.
            if ((mData.itemType == 100) && (mData.contentType == 0)) {
                forwardActivity("app/SelfPracticeDanceListActivity",
                    bundleOf("courseId" to courseId)
                )
            } else {
                SelfPracticeConfigDialog().apply {
                    arguments = bundleOf("data" to mData)
                }.onDialogResult { dialog, resultCode, data ->
                    AutoSizeConfig.getInstance().setDesignWidthInDp(812)
                    // The dialog's result is tagged with the current courseId before it is passed
                    // to the next activity.
                    data?.courseId = courseId
                    this@SelfPracticeListFragment.forwardActivity(
                        "app/SelfPracticeDanceActivity",
                        bundleOf("selfPracticeConfig" to data)
                    )
                }.show(childFragmentManager, "SelfPracticeConfigDialog")
            }
        }

        ivClassBg.setDebouncedClick {
            // The switcher needs at least one course to choose from.
            if (courseList.isEmpty()) {
                showToast("没有更多课程哦~")
                return@setDebouncedClick
            }
            forwardActivityForResult(
                "app/SwitchCourseActivity",
                bundleOf("courseList" to courseList),
                100
            ) { result, data ->
                val course = data.getParcelableExtra<Course>("course")
                // Only courseId changes here; the list is fetched again by the next
                // reloadFirstPage, such as the one in onResume.
                this.courseId = course?.courseId ?: ""
            }
        }

        refreshLayout.setOnRefreshListener {
            reloadFirstPage()
        }
        refreshLayout.setOnLoadMoreListener {
            // Uses the pageNumber that onPageLoaded advanced after the last response.
            loadPage()
        }
    }

    private fun loadPage() {
        mViewModel.getClassList(courseId, courseType, pageNumber, 20)
    }

    private fun reloadFirstPage() {
        pageNumber = 1
        // Clears a no-more-data flag left by an earlier last page, so load-more works again.
        refreshLayout.resetNoMoreData()
        mViewModel.getClassList(courseId, courseType, pageNumber, 20)
    }

    override fun initListener() {
        mViewModel.resultLiveData.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                onPageLoaded(it)
            }, {
                // reloadFirstPage sets pageNumber to 1 before requesting, so 1 means a refresh
                // failed; a larger value means a load-more was pending.
                if (pageNumber <= 1) {
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
                showLoadError(it.errorMsg)
            })
        }

        // A course switch clears the course state, so the next request starts at page 1 with an
        // empty courseId.
        eventViewModel.switchInfoLiveData.observe(viewLifecycleOwner, object : Observer<SwitchInfo> {
            override fun onChanged(it: SwitchInfo) {
                courseList.clear()
                this@SelfPracticeListFragment.courseId = ""
                pageNumber = 1
            }
        })
    }

    private fun onPageLoaded(it: SelfPracticeListResponse) {
        // A first page rebuilds the whole list; later pages only append records.
        if (it.pageNumber <= 1) {
            refreshLayout.finishRefresh()
            // The page counts as content if it has records or a dance item.
            if (it.records.isNotEmpty() || it.dance != null) {
                showContent()
            } else {
                showLoadEmpty()
            }
            courseId = it.courseId
            courseList.clear()
            courseList.addAll(it.courseList)
            if (!courseList.isNullOrEmpty()) {
                ivClassBg.visible()
                // Marks the course that matches the server's courseId as selected; with no match,
                // a fresh Course() gets the flag and its name is shown.
                val itemData = courseList.firstOrNull { TextUtils.equals(it.courseId, courseId) } ?: Course()
                itemData.selected = true
                tvCourseName.text = itemData.courseName
            } else {
                ivClassBg.gone()
                tvCourseName.text = ""
            }

            // Order is dance header, dance item, basic header, then records, with each section
            // added only when it has data; a page with a dance and 3 records gives 6 rows.
            var mData = mutableListOf<ResourceBean>()
            mData.clear()
            if (it.dance != null) {
                val title = ResourceBean(name = "舞段", contentType = 0, itemType = 100)
                mData.add(title)
                var dance = it.dance
                dance!!.itemType = 101
                mData.add(it.dance!!)
            }
            if (it.records.isNotEmpty()) {
                val title = ResourceBean(name = "基本功", contentType = 1, itemType = 100)
                mData.add(title)
                it.records.forEach {
                    it.itemType = 102
                }
                // Only the first record of page 1 is flagged newest.
                it.records[0].newest = true
            }
            mData.addAll(it.records)
            adapter.setList(mData)
            // A result that is already on its last page turns off load-more at once.
            if (it.pageNumber >= it.totalPage) {
                refreshLayout.setNoMoreData(true)
            }
        } else {
            if (it.pageNumber >= it.totalPage) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }
            adapter.addData(it.records)
        }
        // Counts from the page number in the response, so a page 2 response makes the next
        // load-more ask for page 3.
        pageNumber = it.pageNumber + 1
    }

    override fun onResume() {
        super.onResume()
        // Every return to the screen fetches page 1 again.
        reloadFirstPage()
    }
}
