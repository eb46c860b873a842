/*
 * Shows a list of courses passed in through the router and lets the user pick one, returning it to
 * the caller. The caller's list arrives in courses, and the header shows the user held in
 * SessionStore. The adapter is attached to the RecyclerView before its data is set. A tap marks
 * just that course as selected, sends it back under "course" with RESULT_OK and closes the screen.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.isFastClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.data.model.bean.Course
import com.torsavo.cloudlearning.ui.adapter.SwitchCourseAdapter
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ImageLoader
import unnamed.SessionStore

@RouterAnno(hostAndPath = "app/SwitchCourseActivity")
class SwitchCourseActivity :
    BaseActivity<BaseViewModel, ViewDataBinding>() {

    /**
     * Stays null when the caller passes no "courseList"; the last line of initView then falls back
     * to an empty list.
     */
    @AttrValueAutowiredAnno("courseList")
    var courses: ArrayList<Course>? = null

    /**
     * Lazy, so the RecyclerView and the click listener share this one adapter.
     */
    val adapter: SwitchCourseAdapter by lazy { SwitchCourseAdapter() }

    override fun getLayoutId(): Int {
        return R.layout.activity_switch_course
    }

    override fun initView(savedInstanceState: Bundle?) {

        findViewById<CToolbar>(R.id.toolbar)
            .setTitle("选择课程")
            .applyStatusBarPadding()
            .setBackIcon(R.drawable.arrow_white_back)
            .setBackClick { finish() }

        // The name and avatar are filled only when a user is stored; otherwise the layout's
        // defaults stay.
        SessionStore.getUserInfo()?.let {
            findViewById<TextView>(R.id.tvName).text = it.getFixUserName()
            ImageLoader.load(
                this,
                findViewById<ImageView>(R.id.ivAvatar),
                it.headUrl,
                R.drawable.image_teacher
            )
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(getContext())
            // The qualifier is needed because inside apply a bare adapter means the RecyclerView's
            // own property.
            adapter = this@SwitchCourseActivity.adapter

            this@SwitchCourseActivity.adapter.setOnItemClickListener { _, view, i ->
                if (view.isFastClick()) {
                    return@setOnItemClickListener
                }
                // Clearing every flag first keeps a single selection: tapping index 2 after index
                // 0 leaves only item 2 marked.
                this@SwitchCourseActivity.adapter.data.forEach {
                    it.selected = false
                }
                val data = this@SwitchCourseActivity.adapter.data.get(i)
                data.selected = true
                // Every row may have changed its flag, so the whole list is redrawn.
                this@SwitchCourseActivity.adapter.notifyDataSetChanged()

                Intent().apply {
                    // putExtra accepts this only if Course is Parcelable or Serializable.
                    putExtra("course", data)
                }.run {
                    this@SwitchCourseActivity.setResult(RESULT_OK, this)
                }
                finish()
            }
        }

        adapter.setList(courses ?: ArrayList<Course>())
    }

}
