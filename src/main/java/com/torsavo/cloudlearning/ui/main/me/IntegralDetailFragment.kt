/*
 * Shows a paged list of point-change records grouped under month headers, with a month picker and
 * a points panel that slides as the list scrolls. Requests go through
 * RequestMeViewModel.getIntegralList with monthKey and pageNumber. The observer in createObserver
 * turns each response into header and record SectionVo rows via buildList, then either replaces or
 * appends the adapter data. pageNumber is shared by the request methods, the observer and
 * buildList, and refresh must reset it to 1 before a new month loads. Scroll callbacks start
 * hideHeader or showHeader, and the animating flag lets only one slide run at a time.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.data.model.bean.IntegralRecord
import com.torsavo.cloudlearning.data.model.bean.SectionVo
import com.torsavo.cloudlearning.databinding.FragmentIntegralDetailBinding
import com.torsavo.cloudlearning.ui.adapter.IntegralDetailAdapter
import com.torsavo.cloudlearning.viewmodel.request.RequestMeViewModel
import com.torsavo.cloudlearning.viewmodel.state.IntegralDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SessionStore
import unnamed.StatisticsManager
import unnamed.ColorResources
import unnamed.NavHelper
import unnamed.FontBindingAdapter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.TimeUtils
import unnamed.dpF
import unnamed.gone
import unnamed.showToast
import unnamed.parseState
import unnamed.visible
import java.util.Calendar

class IntegralDetailFragment :
    BaseFragment<IntegralDetailViewModel, FragmentIntegralDetailBinding>() {

    /**
     * Separate from mViewModel, which is bound to the layout; this one performs the list request
     * and exposes integralListLiveData.
     */
    private val viewModel : RequestMeViewModel by viewModels()

    /**
     * Becomes true when showHeader's animation ends and false when hideHeader's ends; the scroll
     * listener compares it with the scroll position to pick which one to start.
     */
    private var headerVisible = false
    /**
     * Set while a slide runs; both animation methods return false and do nothing while it is set.
     */
    private var animating = false

    /**
     * One layout serves record rows and the other serves month header rows; lazy, so initView and
     * the observer share one instance.
     */
    private val adapter by lazy {
        IntegralDetailAdapter(
            R.layout.item_integral_detail,
            R.layout.item_integral_detail_section
        )
    }
    /**
     * Page to request next; 1 means the response replaces the list, and buildList also reads it to
     * decide whether to look for existing headers.
     */
    private var pageNumber = 1
    /**
     * Empty until a month is picked, then "yyyy-MM" from the picker; passed to every list request.
     */
    private var monthKey = ""
    /**
     * Starting position of the picker; each confirmed pick updates it, so reopening shows the last
     * choice.
     */
    private var selectedDate = Calendar.getInstance()

    private val clickHandler = ClickHandler()

    inner class ClickHandler {
        // Does nothing if no nav controller is found for this fragment.
        fun navigateBack() {
            NavHelper.findNavController(this@IntegralDetailFragment)?.let {
                NavHelper.navigateUp(it)
            }
        }
        fun onPickMonth() {
            openMonthPicker()
        }
    }

    override fun getLayoutId() = R.layout.fragment_integral_detail

    override fun createObserver() {

        // 委托请求结果
        viewModel.integralListLiveData.observe(viewLifecycleOwner) { state ->
            parseState(state, {
                // loading 后使用协程
                if (it.pageNumber == 1) {
                    lifecycleScope.launch {
                        val sections = buildList(it.records)
                        pageNumber = it.pageNumber + 1
                        adapter.setList(sections)
                        // An empty first page reveals the empty view hidden in initView; otherwise
                        // the title follows the first row, which on page 1 is always a header
                        // because lastMonth starts empty.
                        if (it.records.isEmpty()) {
                            adapter.emptyLayout?.visible()
                        } else {
                            // If changeTime starts as yyyy-MM-dd, the header key is "yyyy-MM-" and
                            // the two replaceFirst calls turn it into "yyyy年MM月", the same format
                            // used in initView and the picker.
                            mDatabind.root.findViewById<TextView>(R.id.tvCurrentMonth).text =
                                sections[0].any.toString().replaceFirst("-", "年").replaceFirst("-", "月")
                        }
                    }
                } else {
                    lifecycleScope.launch {
                        val sections = buildList(it.records)
                        adapter.addData(sections)
                    }
                }

                // A page with fewer than 20 records counts as the last, so load more stops; 7
                // records end paging, while 20 allow another request.
                if (it.records.size < 20) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                // For later pages this is set synchronously, before the launched buildList
                // coroutine runs; for page 1 it is set after buildList, so page 1 still sees
                // pageNumber as 1 and skips the duplicate-header lookup against the old adapter data.
                if (it.pageNumber != 1) {
                    pageNumber = it.pageNumber + 1
                }
            },{
                // Only a failed load-more resets the footer; a failed first page just shows the
                // toast.
                if (pageNumber > 1) {
                    adapter.loadMoreModule.loadMoreFail()
                }
                showToast(it.errorMsg)
            })
        }
    }

    /**
     * Runs on Dispatchers.Default, yet reads adapter.data and pageNumber from the fragment;
     * for a later page, pageNumber has already been advanced by the observer when this coroutine
     * runs, and for page 1 it is still 1.
     */
    suspend fun buildList(list: List<IntegralRecord>): List<SectionVo> = withContext(Dispatchers.Default) {
        // 建立列表 + 创建 section
        val result = mutableListOf<SectionVo>()
        var lastMonth = ""
        // Adds a header row whenever the month differs from the previous record's, then the record
        // row; records of months A, A, B become header A, A, A, header B, B.
        for (i in 0 until list.size) {
            val item = list[i]
            // The range 0..7 is inclusive and takes eight characters; a changeTime shorter than
            // that throws.
            val thisMonth = item.changeTime.substring(0..7)
            if (lastMonth != thisMonth) {
                var enable = false
                // on later pages, skip the header if that month is already shown
                if (pageNumber != 1) {
                    // When the month already has a header, lastMonth stays unchanged, so this
                    // lookup repeats for each further record of that month and none of them gets a
                    // new header.
                    adapter.data.firstOrNull { section -> section.any == thisMonth }?.let { s-> enable = true }
                }
                if (!enable) {
                    result.add(SectionVo(true, thisMonth))
                    lastMonth = thisMonth
                }
            }
            result.add(SectionVo(false, item))
        }
        return@withContext result
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = clickHandler

        // The points total falls back to "0" when there is no user info or integral.
        FontBindingAdapter.setTypeface(requireView().findViewById<TextView>(R.id.tvIntegral), 0)
        requireView().findViewById<TextView>(R.id.tvIntegral).text =
            SessionStore.getUserInfo()?.integral?.toString() ?: "0"

        requireView().findViewById<TextView>(R.id.tvCurrentMonth).text =
            TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy年MM月")

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@IntegralDetailFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                @SuppressLint("RestrictedApi")
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // At the very top, where the list cannot scroll up, hideHeader runs; anywhere
                    // lower, showHeader runs. A call refused because a slide is running is retried
                    // on the next scroll event.
                    if (!recyclerView.canScrollVertically(-1) && headerVisible) {
                        hideHeader()
                    }
                    if (recyclerView.canScrollVertically(-1) && !headerVisible) {
                        showHeader()
                    }
                }
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }
            })
        }

        // The empty view is installed and hidden at once, so it stays out of sight until the
        // observer finds an empty first page.
        adapter.setEmptyView(R.layout.empty_layout)
        adapter.emptyLayout?.gone()
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestPage()
        }
        // Keeps the load-more module from requesting the next page when the list does not fill the
        // screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false

        StatisticsManager.trackEventDirect("Learning_EnterTheScoreDetailsRecord", mutableMapOf(), "")
    }

    /**
     * Shifts integralLayout from 0 to 140dp along Y over 240 ms and makes the title bar
     * transparent at once; headerVisible turns false only when the animation ends with the
     * fragment still added.
     */
    fun hideHeader(): Boolean {
        if (animating) return false
        // layout
        val moveUp = ObjectAnimator.ofFloat(
            requireView().findViewById<LinearLayout>(R.id.integralLayout),
            "translationY",
            0f, 140f.dpF
        )
        moveUp.duration = 240
        moveUp.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isAdded) {
                    return
                }
                animating = false
                headerVisible = false
            }
        })
        moveUp.start()
        // title bar
        requireView().findViewById<ConstraintLayout>(R.id.headerLayout)
            .setBackgroundResource(R.color.transparent)

        animating = true
        return true
    }

    /**
     * Reverse of hideHeader: brings integralLayout from 140dp back to 0, and turns the title bar
     * white only after the animation ends.
     */
    fun showHeader(): Boolean {
        if (animating) return false
        // layout
        val moveDown = ObjectAnimator.ofFloat(
            requireView().findViewById<LinearLayout>(R.id.integralLayout),
            "translationY",
            140f.dpF, 0f
        )
        moveDown.duration = 240
        moveDown.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isAdded) {
                    return
                }
                animating = false
                headerVisible = true
                view?.findViewById<ConstraintLayout>(R.id.headerLayout)
                    ?.setBackgroundResource(R.color.color_white)
            }
        })
        animating = true
        moveDown.start()
        return true
    }

    /**
     * A retry reloads page 1 for the current monthKey.
     */
    override fun onRetry() {
        super.onRetry()
        refresh()
    }

    /**
     * Called by load more; uses pageNumber as already advanced by the observer.
     */
    private fun requestPage() {
        viewModel.getIntegralList(monthKey, pageNumber)
    }

    /**
     * Resetting to 1 makes the observer replace the list and makes buildList skip its
     * existing-header lookup.
     */
    private fun refresh() {
        pageNumber = 1
        viewModel.getIntegralList(monthKey, pageNumber)
    }

    private fun openMonthPicker() {
        // Calendar months are zero-based, so 0 is January; the upper bound is the current moment.
        val minCal = Calendar.getInstance(); minCal.set(2010, 0, 1)
        val maxCal = Calendar.getInstance()

        // On confirm, the chosen month becomes the title, the request key and the picker's next
        // start position, then the list reloads from page 1.
        var picker = TimePickerBuilder(requireContext()) { date, v ->
            selectedDate.time = date
            val monthTitle = TimeUtils.date2String(date, "yyyy年MM月")
            monthKey = TimeUtils.date2String(date, "yyyy-MM")
            requireView().findViewById<TextView>(R.id.tvCurrentMonth).text = monthTitle
            refresh()
        }.setRangeDate(minCal, maxCal).setDate(selectedDate).setType(booleanArrayOf(true, true, false, false, false, false)).setLabel("年", "月", "", "", "", "")
            .setSubmitColor(ColorResources.getColor(R.color.common_second_blur_text_color))
            .setCancelColor(ColorResources.getColor(R.color.common_main_text_color))
            .setBgColor(Color.WHITE).setSubmitText("确定").setTitleText("选择日期").setTitleSize(16).setTitleColor(ColorResources.getColor(R.color.common_main_text_color)).setTextColorCenter(ColorResources.getColor(R.color.common_main_text_color))
            .setTextColorOut(ColorResources.getColor(R.color.common_second_blur_text_color)).setDividerColor(ColorResources.getColor(R.color.color_theme))
        // setType shows only the year and month wheels, labelled by setLabel; each call builds a
        // new picker.
        picker.build().show()
    }
}
