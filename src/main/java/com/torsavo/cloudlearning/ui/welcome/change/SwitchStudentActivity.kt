/*
 * Shows the learner accounts in a selectable list and runs a chain of view-model calls when one is
 * picked. A tap calls chooseStudent; its success loads the class list, one class is chosen, the
 * user info is saved, and the session is rewritten before MainActivity opens. Each observer in
 * createObserver starts the next request, so the steps always run in that order. initView must
 * call getStudentList to fill the list. The adapter is shared by the RecyclerView and the click
 * handler, and its items' selected flags hold the current choice.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.data.model.bean.SwitchInfo
import com.torsavo.cloudlearning.ui.adapter.SwitchStudentAdapter
import com.torsavo.cloudlearning.ui.welcome.login.LoginActivity
import com.xiaojinzi.component.anno.RouterAnno
import unnamed.ActivityStack
import unnamed.SessionStore
import unnamed.StatisticsManager
import unnamed.forwardActivity
import unnamed.parseState

/**
 * 目录：[com.torsavo.cloudlearning.ui.welcome.change.SwitchStudentActivity]
 * ========================================
 *
 * @描述：切换学员
 */
@RouterAnno(hostAndPath = "app/SwitchStudentActivity")
class SwitchStudentActivity :
    BaseActivity<SwitchStudentModel, ViewDataBinding>() {

    //多学员Adapter
    private val adapter: SwitchStudentAdapter by lazy {
        // Built on first use, which happens in initView when the RecyclerView is given this
        // adapter.
        SwitchStudentAdapter()
    }

    /**
     * 观察数据变化
     */
    override fun createObserver() {
        mViewModel.studentListResult.observe(this) {
            parseState(it, { list ->
                if (list.isNotEmpty()) {
                    // Pre-selects the account now in the session, or else the first one. For
                    // example, with a session id of "B" and the list [A, B, C], B is marked; with
                    // "Z" or no user info, A is marked.
                    val sessionStudentId = SessionStore.getUserInfo()?.studentId
                    val selectedInfo =
                        list.find { find -> TextUtils.equals(sessionStudentId, find.studentId) }
                            ?: list[0]
                    selectedInfo.selected = true
                }
                // Also runs for an empty list, which clears any rows shown before.
                adapter.setList(list)
            })
        }
        mViewModel.chooseStudentResult.observe(this) {
            // Only a successful choice moves on to the class list; on failure the chain stops
            // here.
            parseState(it, { _ ->
                mViewModel.getClassList()
            })
        }
        mViewModel.classListResult.observe(this) {
            parseState(it, { result ->
                if (!result.classItemList.isNullOrEmpty()) {
                    // Takes the first class flagged as recommended, or else the first class in the
                    // list.
                    val selectedClassInfo =
                        result.classItemList.find { find -> find.recommendedClass }
                            ?: result.classItemList[0]
                    // Null ids and names are sent as empty strings, not skipped.
                    mViewModel.chooseClass(
                        selectedClassInfo.classId ?: "",
                        selectedClassInfo.className ?: ""
                    )
                } else mViewModel.getSaveUserInfo()
            })
        }
        mViewModel.chooseClassResult.observe(this) {
            // Both callbacks passed to parseState call getSaveUserInfo, so the switch finishes
            // whatever the class-choice result.
            parseState(it, { _ ->
                mViewModel.getSaveUserInfo()
            }, { _ ->
                mViewModel.getSaveUserInfo()
            })
        }
        mViewModel.saveUserInfoData.observe(this) {
            parseState(it, { userInfo ->
                StatisticsManager.flushEvents()
                appViewModel.userInfoLiveData.value = userInfo
                SessionStore.setLogin(true)
                SessionStore.setUserInfo(userInfo)
                //回传切换结果
                eventViewModel.switchInfoLiveData.postValue(SwitchInfo())
                forwardActivity("app/MainActivity") {
                    //清空LoginActivity栈 finish自身
                    ActivityStack.finishActivity(LoginActivity::class.java)
                    this.finish()
                }
            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        //页面自适应状态栏
        findViewById<CToolbar>(R.id.toolbar)
            .setTitle("选择学员")
            .applyStatusBarPadding()
            .setBackIcon(R.drawable.ic_back_32dp)
            .setBackClick { this.finish() }
        findViewById<RecyclerView>(R.id.rvStudent).apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = this@SwitchStudentActivity.adapter
            setHasFixedSize(true)
        }
        setupItemClick()
        //查询学员列表
        mViewModel.getStudentList()
    }

    override fun getLayoutId(): Int = R.layout.activity_switch_student


    /**
     * 学员列表选中后
     * 保存
     */
    private fun setupItemClick() {
        adapter.setOnItemClickListener { _, view, position ->
            if (view.isFastClick()) return@setOnItemClickListener
            // Clearing every flag before setting the tapped one leaves exactly one item selected.
            for (index in adapter.data) index.selected = false
            val selectedInfo = adapter.data[position].apply { selected = true }
            // A full refresh is used because two rows change at once: the one deselected and the
            // one selected.
            adapter.notifyDataSetChanged()
            mViewModel.chooseStudent(selectedInfo.studentId)
        }
    }
}
