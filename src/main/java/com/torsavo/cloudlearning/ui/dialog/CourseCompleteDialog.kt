/*
 * Shows a centered, frameless summary of a finished course, using the Parcelable under the "data"
 * argument for the normal, leave and make-up lesson counts. Each count is drawn into its own
 * TextView as mixed-size spans. The close icon and the leave-record text both just dismiss the
 * dialog. Every lifecycle override calls super first and then reports the event to
 * FragmentTracker, and clicks go to ClickTracker after the dismiss.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.data.model.bean.CourseRemainResponse
import com.blankj.utilcode.util.SpanUtils
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.quick.qt.analytics.autotrack.FragmentTracker
import unnamed.ColorResources
import unnamed.dp

/**
 * 课程结束弹窗
 */
class CourseCompleteDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the frameless style and the
        // normal_Dialog theme to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.normal_Dialog)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_course_complete, container, false)
    }

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If no arguments or no "data" entry were passed, data is null and each string template
        // below prints the text null instead of a count.
        val data = arguments?.getParcelable<CourseRemainResponse>("data")

        requireView().findViewById<ImageView>(R.id.ivClose)
            .setOnClickListener {
                dismiss()
                // Both close paths behave the same way: the dismiss is requested first, then the
                // tracker receives the clicked view.
                ClickTracker.trackViewOnClick(it)
            }
        requireView().findViewById<TextView>(R.id.tvLeaveRecord)
            .setOnClickListener {
                dismiss()
                ClickTracker.trackViewOnClick(it)
            }

        val tvNormalCourse = requireView().findViewById<TextView>(R.id.tvNormalCourse)
        // Builds two spans in one text: the count at size 24 in text_main, then the unit 节 at size
        // 12 in text_minor_light. For example, normalLessons = 8 shows as a large 8 followed by a
        // small 节.
        SpanUtils.with(tvNormalCourse)
            .append("${data?.normalLessons}")
            .setFontSize(24.0f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.text_main))
            .append("节")
            .setFontSize(12.0f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.text_minor_light))
            .create()

        val tvLeaveCourse = requireView().findViewById<TextView>(R.id.tvLeaveCourse)
        // Same two-span layout as the normal-lesson count, fed from leaveLessons.
        SpanUtils.with(tvLeaveCourse)
            .append("${data?.leaveLessons}")
            .setFontSize(24.0f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.text_main))
            .append("节")
            .setFontSize(12.0f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.text_minor_light))
            .create()

        val tvMakeup = requireView().findViewById<TextView>(R.id.tvMakeup)
        // Three spans at the same size, where only the number changes colour. For example,
        // makeUpLessons = 3 renders as (已补课3节), with the 3 in color_highlight and the brackets and
        // words in text_minor.
        SpanUtils.with(tvMakeup)
            .append("(已补课")
            .setFontSize(14.0f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.text_minor))
            .append("${data?.makeUpLessons}")
            .setFontSize(14.0f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.color_highlight))
            .append("节)")
            .setFontSize(14.0f.dp)
            .setForegroundColor(ColorResources.getColor(R.color.text_minor))
            .create()
        // Reported last, once every view has been filled in.
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState)
    }


    @QtDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTracker.trackOnHiddenChanged(this, hidden)
    }


    @QtDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTracker.trackFragmentPause(this)
    }


    @QtDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTracker.trackFragmentResume(this)
    }


    @QtDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
