/*
 * Lets the user pick a class from a list and stores the choice. initView shows the cached user's
 * name and avatar, sets up the list and requests classes, and the class-list result marks the
 * user's current class as selected. Tapping a row selects only that row and asks the view model to
 * choose the class. On success the activity requests fresh user info, then publishes it app-wide
 * and to the session store, and closes.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.ui.adapter.SwitchClassAdapter
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import unnamed.ImageLoader
import unnamed.SessionStore
import unnamed.parseState

@RouterAnno(hostAndPath = "app/SwitchClassActivity")
class SwitchClassActivity : BaseActivity<SwitchClassViewModel, ViewDataBinding>() {

    private val adapter: SwitchClassAdapter by lazy { SwitchClassAdapter() }

    @AttrValueAutowiredAnno("userInfoJson")
    var userInfoJson: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_switch_class
    }

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = findViewById<CToolbar>(R.id.toolbar)
        toolbar
            .setTitle("选择班级")
            .applyStatusBarPadding()
            .setBackIcon(R.drawable.back)
            .setBackClick {
                finish()
            }

        SessionStore.getUserInfo()?.let {
            findViewById<TextView>(R.id.tvName).text = it.name
            ImageLoader.load(this, findViewById<ImageView>(R.id.ivAvatar), it.headUrl, R.drawable.logo)
        }

        // 初始化班级列表
        val rvClassList = findViewById<RecyclerView>(R.id.rvClassList)
        rvClassList.layoutManager = LinearLayoutManager(this)
        rvClassList.adapter = adapter
        // Taps within the isFastClick window are dropped, so one tap sends a single choose
        // request.
        adapter.setOnItemClickListener { _, view, position ->
            if (view.isFastClick()) {
                return@setOnItemClickListener
            }

            // Selection is single: every item is cleared first, so after tapping row 2 only row 2
            // has selected set, and the whole list is redrawn.
            for (t in adapter.data) {
                t.selected = false
            }
            val bean = adapter.data[position]
            bean.selected = true
            adapter.notifyDataSetChanged()
            mViewModel.chooseClass(bean.classId!!, bean.className!!)
        }
        mViewModel.getClassList()
    }

    override fun createObserver() {
        mViewModel.apply {
            classListResult.observe(this@SwitchClassActivity) { resultState ->
                this@SwitchClassActivity.parseState(resultState, {
                    // A null class list is shown as empty. Each item whose classId equals the
                    // session user's classId starts selected, so the current class is highlighted.
                    val data = it.classItemList ?: mutableListOf()
                    for (bean in data) {
                        val userInfo = SessionStore.getUserInfo()
                        if (TextUtils.equals(bean.classId, userInfo?.classId)) {
                            bean.selected = true
                        }
                    }
                    adapter.setList(data)
                })
            }

            chooseClassResult.observe(this@SwitchClassActivity) {
                this@SwitchClassActivity.parseState(it, {
                    // A successful choice is followed by reloading user info, so the stored user
                    // reflects the chosen class.
                    mViewModel.getSaveUserInfo()
                })
            }

            userInfoResult.observe(this@SwitchClassActivity) {
                this@SwitchClassActivity.parseState(it, {
                    // The new user info goes to the app-wide LiveData and the session store before
                    // finish, so later screens read the updated class.
                    appViewModel.userInfoLiveData.value = it
                    SessionStore.setUserInfo(it)
                    finish()
                })
            }
        }
    }
}
