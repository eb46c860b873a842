package com.torsavo.cloudlearning.ui.main.course

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.data.model.bean.Schedule
import com.torsavo.cloudlearning.viewmodel.state.CourseInfoViewModel

/**
 * Uses the plain ViewDataBinding type, so no generated binding fields are accessed.
 */
class CourseInfoFragment : BaseFragment<CourseInfoViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_course_info

    /**
     * Nothing to set up; the layout alone makes up the screen.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }

    /** What the calendar's today, previous-month and next-month buttons do (FragmentCourseInfoBinding). */
    interface CalendarHandler {
        fun today()
        fun previousMonth()
        fun nextMonth()
    }

    /** What a tap on a lesson of the list does (ItemScheduleBinding, ItemSettingBinding). */
    interface ScheduleClickHandler {
        fun onScheduleClick(schedule: Schedule?)
    }
}
