/*
 * Shows a routed placeholder page. The router fills pageName from the "page" attribute; initView
 * then inflates a ViewStub chosen by that name and wires its next button to close the activity.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import android.os.Bundle
import android.view.ViewStub
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseActivity
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.anno.RouterAnno
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

@RouterAnno(hostAndPath = "app/DefaultPageActivity")
class DefaultPageActivity : BaseActivity<BaseViewModel, ViewDataBinding>() {
    @AttrValueAutowiredAnno("page")
    @JvmField
    var pageName: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_default_page
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Every value, including null, falls through to the no-student view.
        when (pageName) {
            "no_student_page" -> showNoStudentView()
            else -> showNoStudentView()
        }
    }


    private fun showNoStudentView() {
        // A ViewStub can be inflated only once, so this runs a single time per initView.
        val page = findViewById<ViewStub>(R.id.noStudentViewStub).inflate()
        val nextButton = page.findViewById<TextView>(R.id.next)
        nextButton.setDebouncedClick {
            finish()
        }
    }

    companion object
}
