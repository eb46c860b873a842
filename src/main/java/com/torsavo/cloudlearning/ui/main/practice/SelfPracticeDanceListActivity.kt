/*
 * Shows a course's self-practice dance segments as a paged two-column grid and opens the practice
 * screen for a tapped item. The initial load and pull-to-refresh go through reloadFirstPage, and
 * load-more goes through requestPage. Both call getClassList on the view model, whose
 * resultLiveData is observed in initListener. On success, handlePageResponse sets the list or
 * appends to it, closes the matching refresh or load-more state and advances pageNumber.
 * pageNumber is the state these paths share: it changes only on reload and on success.
 */
package com.torsavo.cloudlearning.ui.main.practice

import com.torsavo.cloudlearning.R
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.torsavo.cloudlearning.app.base.BaseLoadSirActivity
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.data.model.bean.ResourceBean
import com.torsavo.cloudlearning.data.model.bean.SelfPracticeListResponse
import com.torsavo.cloudlearning.ui.adapter.SelfPracticeListAdapter
import com.torsavo.cloudlearning.ui.dialog.SelfPracticeConfigDialog
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import kotlinx.android.synthetic.main.activity_self_practice_dance_list.*
import me.jessyan.autosize.AutoSizeConfig
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.parseState
import unnamed.forwardActivity

@RouterAnno(hostAndPath = "app/SelfPracticeDanceListActivity")
class SelfPracticeDanceListActivity : BaseLoadSirActivity<SelfPracticeListViewModel, ViewDataBinding>() {
    /**
     * Filled from the "courseId" route attribute, replaced by the first page's courseId, and
     * copied into the dialog's result before the practice screen opens.
     */
    @AttrValueAutowiredAnno("courseId")
    var courseId: String = ""

    private val adapter: SelfPracticeListAdapter by lazy { SelfPracticeListAdapter() }

    /**
     * No code here changes it, so every request asks for category 1.
     */
    private var category = 1
    /**
     * The next page to request. Because a failure leaves it unchanged, the next load-more asks for
     * the same page again.
     */
    private var pageNumber: Int = 1

    override fun initView(bundle: Bundle?) {
        toolbar.setTitle(title = "全部分段舞段").applyStatusBarPadding().setBackClick { finish() }
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = adapter
        initListeners()
        reloadFirstPage()
    }

    override fun getTargetView(): View = refreshLayout

    private fun initListeners() {

        adapter.setOnItemClickListener { adapter, view, position ->
            if (view.isFastClick(soundRes = R.raw.sound_click)) return@setOnItemClickListener
            // The lambda's own adapter parameter hides the field, so the activity's adapter is
            // named explicitly.
            this@SelfPracticeDanceListActivity.adapter.data[position].let { data ->
                data as ResourceBean
                // 显示弹框
                SelfPracticeConfigDialog().let {
                    it.arguments = bundleOf("data" to data)
                    it.onDialogResult { _, _, out ->
                        AutoSizeConfig.getInstance().setDesignWidthInDp(812)
                        // courseId is copied only when the dialog returns a non-null result.
                        out?.apply { this.courseId = this@SelfPracticeDanceListActivity.courseId }
                        this@SelfPracticeDanceListActivity.forwardActivity("app/SelfPracticeDanceActivity", bundleOf("selfPracticeConfig" to out))
                    }
                }.show(supportFragmentManager, "SelfPracticeConfigDialog")
            }
        }
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reloadFirstPage()
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestPage()
            }
        })
    }

    private fun requestPage() {
        // Sends the current pageNumber unchanged. The page size of 20 matches reloadFirstPage.
        mViewModel.getClassList(courseId, category, pageNumber, 20)
    }

    private fun reloadFirstPage() {
        pageNumber = 1
        // Clears any earlier setNoMoreData so load-more works again after a reload.
        refreshLayout.resetNoMoreData()
        mViewModel.getClassList(courseId, category, pageNumber, 20)
    }

    override fun initListener(){
        mViewModel.resultLiveData.observe(this, Observer { resultState ->
            parseState(resultState, {
                handlePageResponse(it)
            }, {
                // After page 1 succeeds, pageNumber is 2, so a failed load-more ends load-more. It
                // ends the refresh only while pageNumber is still 1.
                if (pageNumber <= 1) {
                    refreshLayout.finishRefresh()
                } else {
                    refreshLayout.finishLoadMore()
                }
                showLoadError(it.errorMsg)
            })
        })
    }

    private fun handlePageResponse(response: SelfPracticeListResponse) {
        // The first page replaces the whole list, and later pages are appended.
        if (response.pageNumber <= 1) {
            refreshLayout.finishRefresh()
            // For example, with totalPage 1, load-more is switched off right away.
            if (response.pageNumber >= response.totalPage) refreshLayout.setNoMoreData(true)
            // Returning here avoids reading records[0] on an empty page, and it also skips
            // advancing pageNumber.
            if (response.records.isEmpty()) {
                showLoadSuccess()
                return
            } else {
                showLoadSuccess()
            }
            courseId = response.courseId
            // 第一条标记为最新
           val listTemp: MutableList<ResourceBean> = arrayListOf()
            listTemp.clear()
            // The first record is flagged newest before the list is shown.
            response.records[0].apply { newest = true }
            listTemp.addAll(response.records)
            adapter.setList(listTemp)
        } else {
            // For example, pageNumber 3 with totalPage 3 ends load-more and blocks further
            // requests.
            if (response.pageNumber >= response.totalPage) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }
            adapter.addData(response.records)
        }
        // Page 1 sets this to 2, so the next load-more asks for page 2.
        pageNumber = response.pageNumber + 1
    }

    override fun getLayoutId(): Int = R.layout.activity_self_practice_dance_list
}
