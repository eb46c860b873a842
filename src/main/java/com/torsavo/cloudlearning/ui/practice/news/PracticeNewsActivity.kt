/*
 * Shows a paged feed of class practice news with pull-to-refresh and load-more, and opens a
 * landscape player when an item's video is tapped. initView sets up the list and listeners, then
 * requests page 1; the view model posts each result to newsList, which initListener observes.
 * pageNumber is the shared cursor: reloadFirstPage resets it to 1, each successful response sets
 * it to the returned page plus one, and loadNextPage requests whatever value it holds. The
 * load-state overlay covers the refresh layout and uses a custom empty view.
 */
package com.torsavo.cloudlearning.ui.practice.news

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseLoadSirActivity
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.app.weight.recyclerview.SpaceItemDecoration
import com.torsavo.cloudlearning.data.model.bean.ClassNewsVo
import com.torsavo.cloudlearning.data.model.bean.PlayerVo
import com.torsavo.cloudlearning.ui.adapter.PracticeNewsAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xiaojinzi.component.anno.RouterAnno
import me.jessyan.autosize.AutoSizeConfig
import unnamed.EmptyCallback
import unnamed.EnvManager
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.Transport
import unnamed.forwardActivity
import unnamed.parseState
import unnamed.showToast

@RouterAnno(hostAndPath = "app/PracticeNewsActivity")
class PracticeNewsActivity : BaseLoadSirActivity<PracticeNewsViewModel, ViewDataBinding>() {
    private val adapter: PracticeNewsAdapter by lazy {
        PracticeNewsAdapter()
    }
    /**
     * The next page to request. Only the success handler advances it, so a failed load-more
     * retries the same page.
     */
    private var pageNumber = 1

    /**
     * Fills the LoadSir empty view with its own text and image. onLoadServiceReady registers it
     * for EmptyCallback.
     */
    object EmptyViewBinder : Transport {
        override fun order(context: Context, view: View) {
            view.findViewById<TextView>(R.id.tv_content).text = "这里空空如也"
            view.findViewById<ImageView>(R.id.loading_emptyimg).setImageResource(R.drawable.ic_empty_02)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_practice_news
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CToolbar>(R.id.toolbar)
            .setTitle("班级练习动态")
            .applyStatusBarPadding()
            .setBackIcon(R.drawable.back_iv)
            .setBackClick {
                finish()
            }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@PracticeNewsActivity)
            adapter = this@PracticeNewsActivity.adapter
            addItemDecoration(SpaceItemDecoration(0, 1, false))
        }

        setupListeners()
        reloadFirstPage()
    }

    private fun setupListeners() {
        val refreshLayout =
            findViewById<SmartRefreshLayout>(R.id.refreshLayout) as SmartRefreshLayout

        refreshLayout.setOnRefreshListener { _ ->
            reloadFirstPage()
        }

        refreshLayout.setOnLoadMoreListener { _ ->
            loadNextPage()
        }

        // Handles child-view clicks only. Rapid repeat taps are dropped by isFastClick before the
        // row is looked up.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.isFastClick()) {
                return@setOnItemChildClickListener
            }

            // The cast assumes every adapter row is a ClassNewsVo.
            val obj = adapter.data[position] as ClassNewsVo

            when (view.id) {
                R.id.iv_video,
                R.id.iv_play -> playVideo(obj.content)
            }

        }
    }

    private fun loadNextPage() {
        mViewModel.loadPracticeNews(pageNumber, 20)
    }

    /**
     * Resetting the no-more-data flag re-enables load-more after an earlier short page ended
     * paging.
     */
    private fun reloadFirstPage() {
        pageNumber = 1
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
        mViewModel.loadPracticeNews(pageNumber, 20)
    }

    override fun initListener() {
        mViewModel.apply {
            newsList.observe(this@PracticeNewsActivity) { response ->
                parseState(response, {
                    showLoadSuccess()
                    // Branches on the page number echoed in the response, not on the local cursor.
                    // Page 1 replaces the list or shows the empty state; later pages are appended.
                    if (it.pageNumber == 1) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        if (it.records.isNullOrEmpty()) {
                            showLoadEmpty()
                        } else {
                            adapter.setList(it.records)
                        }

                    } else {
                        // A page shorter than the requested 20 is treated as the last one. For
                        // example, 7 records on page 3 stops further load-more, while exactly 20
                        // keeps it open even if nothing follows.
                        if (it.records.size < 20) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        }

                        adapter.addData(it.records)
                    }
                    // For example, after page 2 returns, pageNumber becomes 3 for the next
                    // loadNextPage.
                    pageNumber = it.pageNumber + 1
                }, {
                    // On failure the local cursor picks the branch. A first-page failure replaces
                    // the content with the error view; a later failure keeps the list and only
                    // shows a toast.
                    if (pageNumber == 1) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                        showLoadError(it.errorMsg)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        showToast(it.errorMsg)
                    }
                })
            }
        }
    }

    override fun onLoadServiceReady(loadService: LoadService<Any>) {
        loadService.setCallBack(EmptyCallback::class.java, EmptyViewBinder)
    }

    /**
     * A retry from the error view restarts paging from page 1.
     */
    override fun onNetReload(v: View) {
        reloadFirstPage()
    }

    /**
     * The loading, empty and error views are laid over the refresh layout's area.
     */
    override fun getTargetView(): View {
        return findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }


    private fun playVideo(url: String?) {
        if (url.isNullOrEmpty()) {
            showToast("视频链接为空！")
            return
        }

        // These AutoSize settings live on a shared singleton and are changed before navigating to
        // the player.
        AutoSizeConfig.getInstance().designWidthInDp = 812
        AutoSizeConfig.getInstance().isCustomFragment = true
        // The item's content path is appended to EnvManager.baseUrl() to form the playable Uri.
        forwardActivity(
            "app/LandscapeVideoActivity"
            , bundleOf(
                "playerVo" to PlayerVo(
                    Uri.parse(EnvManager.baseUrl() + url),
                    true,
                    0
                )
            )
        )
    }

}
