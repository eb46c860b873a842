/*
 * Shows the course-info layout under a toolbar titled "登录", whose close action steps back once in
 * the navigation graph. initView binds the state view model into the layout, and initData does
 * nothing.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.initClose
import com.torsavo.cloudlearning.databinding.FragmentCourseInfoBinding
import com.torsavo.cloudlearning.viewmodel.request.RequestLoginViewModel
import com.torsavo.cloudlearning.viewmodel.state.CourseInfoViewModel
import kotlinx.android.synthetic.main.fragment_course_info.*

class EduServiceFragment : BaseFragment<CourseInfoViewModel, FragmentCourseInfoBinding>() {

    private val viewModel: RequestLoginViewModel by viewModels()
    override fun getLayoutId() = R.layout.fragment_course_info

    override fun initView(savedInstanceState: Bundle?) {
        // The layout's data-binding expressions only see the state view model once it is assigned
        // here.
        mDatabind.viewModel = mViewModel
        // The lambda runs when the toolbar's close control is pressed.
        toolbar.initClose("登录") { findNavController().navigateUp() }
    }

    override fun initData() {
    }

}
