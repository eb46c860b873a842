/*
 * Shows a learner's lesson totals in a hidden header and a one-item list, loaded through
 * CourseSchedulingViewModel. Pull-to-refresh calls onRetry, which asks the view model to load, and
 * the resulting ResultState arrives on resultLiveData. RemainObserver passes each state to
 * parseState with a success handler and an error handler. On success the header is filled and
 * shown and the list is replaced. On error a load-error state and a toast appear. Both paths stop
 * the refresh animation.
 */
package com.torsavo.cloudlearning.ui.main.course

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseLoadSirFragment
import com.torsavo.cloudlearning.app.weight.recyclerview.SpaceItemDecoration
import com.torsavo.cloudlearning.data.model.bean.CourseRemainResponse
import com.torsavo.cloudlearning.ui.adapter.CourseSchedulingAdapter
import com.torsavo.cloudlearning.ui.dialog.CourseCompleteDialog
import com.blankj.utilcode.util.SpanUtils
import kotlinx.android.synthetic.main.fragment_course_scheduling.*
import unnamed.ColorResources
import unnamed.AppException
import unnamed.ResultState
import unnamed.dp
import unnamed.NavHelper
import unnamed.parseState
import unnamed.gone
import unnamed.visible
import unnamed.sp
import unnamed.showToast

/**
 * 课程排课查询
 */
class CourseSchedulingFragment : BaseLoadSirFragment<CourseSchedulingViewModel, ViewDataBinding>() {

    private val adapter by lazy { CourseSchedulingAdapter() }

    /**
     * Assigned in initView, and read by the success handler, so initView must run before any
     * result is delivered.
     */
    private lateinit var headerView: View

    override fun getLayoutId(): Int = R.layout.fragment_course_scheduling

    override fun initListener() {
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, and
        // RemainObserver keeps the fragment so the handlers can reach its views.
        mViewModel.resultLiveData.observe(viewLifecycleOwner, RemainObserver(this))
    }

    override fun getTargetView(): View = refreshLayout

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.setTitle("课程排课查询").setBackIcon(R.drawable.svg_back).setBackClick { NavHelper.findNavController(this)?.let { NavHelper.navigateUp(it) } }

        refreshLayout.setOnRefreshListener { onRetry() }

        headerView = View.inflate(requireContext(), R.layout.header_course_scheduling, null)

        // Stays hidden until the success handler shows it, so a failed first load never shows an
        // empty header.
        headerView.gone()

        adapter.addHeaderView(headerView)

        //子控件点击事件
        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = adapter.data[position]
            when (view.id) {
                // Both the detail row and the count text open the same dialog.
                R.id.ll_complete_detail, R.id.tv_complete_count -> {
                    CourseCompleteDialog().apply {
                        val bundle = Bundle()
                        // The clicked response is passed to the dialog under the key "data", which
                        // requires CourseRemainResponse to be Parcelable.
                        bundle.putParcelable("data", bean)
                        arguments = bundle
                    }.show(childFragmentManager, "ccd")
                }
            }
        }

        recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CourseSchedulingFragment.adapter
            setHasFixedSize(true)
            addItemDecoration(SpaceItemDecoration(0, 10f.dp, false))
        }
    }

    /**
     * Used by pull-to-refresh; the result comes back through resultLiveData, not as a return
     * value.
     */
    override fun onRetry() {
        mViewModel.getRemainCourse()
    }

    private class RemainObserver(val fragment: CourseSchedulingFragment) : Observer<ResultState<CourseRemainResponse>> {

        override fun onChanged(resultState: ResultState<CourseRemainResponse>) {
            // Fresh handler objects are built for every emitted state.
            fragment.parseState(resultState, RemainSuccessHandler(this), RemainErrorHandler(this))
        }
    }

    private class RemainSuccessHandler(private val observer: RemainObserver) : (CourseRemainResponse) -> Unit {

        override fun invoke(it: CourseRemainResponse) {
            observer.fragment.run {
                refreshLayout.finishRefresh()
                headerView.visible()
                showContent()
                // Total, bought and given counts fill the placeholders of course_total in that
                // order.
                headerView.findViewById<TextView>(R.id.tvTotalCourse).text =
                    String.format(
                        getString(R.string.course_total),
                        it.totalLessons.toString(),
                        it.boughtLessons.toString(),
                        it.givenLessons.toString()
                    )
                headerView.findViewById<TextView>(R.id.tvCourseCompleteNum).run {
                    // The count is drawn at 32sp and the unit "节" at 16sp, both in the TextView's
                    // current color; for example, doneLessons = 5 shows as "5节".
                    SpanUtils.with(this)
                        .append(it.doneLessons.toString()).setFontSize(32f.sp).setForegroundColor(currentTextColor)
                        .append("节").setFontSize(16f.sp).setForegroundColor(currentTextColor)
                        .create()
                }
                headerView.findViewById<TextView>(R.id.tvCourseRemainingNum).run {
                    SpanUtils.with(this)
                        .append(it.remainingLessons.toString()).setFontSize(32f.sp).setForegroundColor(currentTextColor)
                        .append("节").setFontSize(16f.sp).setForegroundColor(currentTextColor)
                        .create()
                }
                // The list is replaced with a single element, the whole response, so repeated
                // refreshes never append.
                adapter.setList(mutableListOf(it))
            }
        }
    }

    private class RemainErrorHandler(private val observer: RemainObserver) : (AppException) -> Unit {

        override fun invoke(it: AppException) {
            observer.fragment.run {
                showLoadError()
                // errorMsg is used when it is non-null, otherwise errorLog.
                showToast(it.errorMsg ?: it.errorLog)
                refreshLayout.finishRefresh()
            }
        }
    }

}
