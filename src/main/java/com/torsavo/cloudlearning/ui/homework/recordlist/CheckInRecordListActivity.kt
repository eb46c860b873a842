/*
 * Shows a list of check-in submission records that arrive with the route, under a header holding
 * the course name and the logged-in user's name, class and avatar. Tapping a record's cover or
 * play icon opens the landscape video screen for that record's URL. The pull-to-refresh and
 * load-more gestures only end their animations after 1000 ms and do not reload or add any data.
 */
package com.torsavo.cloudlearning.ui.homework.recordlist

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.data.model.bean.CommitRecord
import com.torsavo.cloudlearning.data.model.bean.PlayerVo
import com.torsavo.cloudlearning.ui.adapter.CheckInRecordListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import me.jessyan.autosize.AutoSizeConfig
import unnamed.EnvManager
import unnamed.forwardActivity
import unnamed.ImageLoader
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import unnamed.SessionStore

@RouterAnno(hostAndPath = "app/CheckInRecordListActivity")
class CheckInRecordListActivity :
    BaseActivity<CheckInRecordListViewModel, ViewDataBinding>() {

    /**
     * Filled from the route attribute "courseName" and shown in the header, so it must be set
     * before initView runs.
     */
    @AttrValueAutowiredAnno("courseName")
    var courseName: String = ""

    /**
     * Filled from the route attribute "moreCommitRecords", and it is the only source of rows in
     * this screen.
     */
    @AttrValueAutowiredAnno("moreCommitRecords")
    var commitRecords: ArrayList<CommitRecord>? = null

    /**
     * Created lazily, so the same adapter receives the header, the click listener and the list.
     */
    private val adapter by lazy { CheckInRecordListAdapter(this) }

    override fun getLayoutId() = R.layout.activity_check_in_record_detail

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<CToolbar>(R.id.toolbar)
            .setTitle("打卡提交记录")
            .applyStatusBarPadding()
            .setBackIcon(R.drawable.ic_arrow_back)
            .setBackClick { finish() }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)

        // header
        val header = View.inflate(this, R.layout.view_check_in_header, null)
        header.findViewById<TextView>(R.id.tvCourseName).text = courseName
        // With no stored user the name, class and avatar views keep their layout defaults; an
        // empty nickname falls back to the real name.
        SessionStore.getUserInfo()?.run {
           header.findViewById<TextView>(R.id.tvName).text =
                if (TextUtils.isEmpty(nickname)) name else nickname
            header.findViewById<TextView>(R.id.tvClassName).text = className
            ImageLoader.load(
                this@CheckInRecordListActivity,
                header.findViewById(R.id.ivAvatar),
                headUrl,
                R.drawable.ic_default_head
            )
        }

        adapter.addHeaderView(header)
        // Rapid repeat taps are dropped by isFastClick; only the cover and play views react.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.isFastClick()) return@setOnItemChildClickListener
            val item = this.adapter.data[position]
            when (view.id) {
                R.id.iv_cover, R.id.iv_play -> {
                    // These AutoSize settings are global and stay changed for screens opened
                    // afterwards, not only the video screen.
                    AutoSizeConfig.getInstance().designWidthInDp = 812
                    AutoSizeConfig.getInstance().isCustomFragment = true
                    // The video URI joins the environment base URL and the record's url, so a
                    // record url such as "/v/1.mp4" becomes baseUrl + "/v/1.mp4".
                    this@CheckInRecordListActivity.forwardActivity(
                        "app/LandscapeVideoActivity",
                        bundle = bundleOf(
                            "playerVo" to PlayerVo(
                                uri = Uri.parse(EnvManager.baseUrl() + item.url),
                                useCache = true,
                                resizeMode = 0,
                            )
                        )
                    )
                }
                else -> {}
            }
        }

        // Rows come only from the route argument; nothing is fetched here.
        adapter.setList(commitRecords)

        // Ends the refresh animation after a 1000 ms delay without changing the list.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(
            OnRefreshListener { refreshLayout ->
                refreshLayout.finishRefresh(1000)
            }
        )
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(
            OnLoadMoreListener { refreshLayout ->
                refreshLayout.finishLoadMore(1000)
            }
        )
    }


}
