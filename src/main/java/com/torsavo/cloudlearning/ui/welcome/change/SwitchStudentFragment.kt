/*
 * Lists the students passed in the navigation arguments and turns a selection into a class-switch
 * request or, for a multi-class student, into navigation to class selection. Results of the two
 * requests come back through StudentSwitchObserver and ClassSwitchObserver. Their handlers reach
 * into this fragment's public requestViewModel and its activity.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.initClose
import com.torsavo.cloudlearning.databinding.FragmentSwitchStudentBinding
import com.torsavo.cloudlearning.viewmodel.request.RequestSwitchViewModel
import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel
import kotlinx.android.synthetic.main.fragment_switch_student.*
import unnamed.SwitchStudentDirections
import unnamed.TextViewUtil
import unnamed.NavHelper

class SwitchStudentFragment :
    BaseFragment<SwitchViewModel, FragmentSwitchStudentBinding>() {

    val requestViewModel: RequestSwitchViewModel by viewModels()
    val args: SwitchStudentFragmentArgs by navArgs()

    override fun observeData() {
        mViewModel.studentSelected.observe(viewLifecycleOwner){

            // Any value other than 0 counts as multi-class. For example, 2 with needSwitch false
            // switches with recommendClassId, while 2 with needSwitch true opens class selection
            // and sends no request.
            if(it.moreThanOneClass == 0){
                // 单班生，切换学生用当前classId
                requestViewModel.switchClass(it.classId,it.studentId)
            }else{
                // 多班生判断是否跳转
                if(args.needSwitch){
                    // If no NavController is found, the let block does not run and the selection
                    // is dropped without any request.
                    NavHelper.findNavController(this)?.let { nav -> NavHelper.navigate(nav, SwitchStudentDirections.actionSelectClass(it)) }
                }else{
                    // 多班生，切换学生用推荐classId
                    requestViewModel.switchClass(it.recommendClassId,it.studentId)
                }
            }
        }

        // Both observers are tied to viewLifecycleOwner, so they stop receiving results once the
        // view is destroyed.
        requestViewModel.switchStuResult.observe(viewLifecycleOwner, StudentSwitchObserver(this))
        requestViewModel.switchClsResult.observe(viewLifecycleOwner, ClassSwitchObserver(this))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        // 初始化 Toolbar
        toolbar_title.text ="选择学员"
        TextViewUtil.maxLength(toolbar_title, 0)
        toolbar.initClose {
            NavHelper.findNavController(this)?.let { NavHelper.navigateUp(it) }
        }


        // 接收 arguments 的参数
        args.userInfo.students?.apply {
            // A null students list leaves userList unchanged; otherwise the students are appended
            // after whatever userList already holds.
            mViewModel.userList.addAll(this)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_switch_student
}
