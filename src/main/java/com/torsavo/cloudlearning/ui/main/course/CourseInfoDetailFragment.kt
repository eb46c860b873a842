/*
 * Shows one schedule, received through navigation arguments, and lets the user act on it. onRetry
 * puts args.schedule into mViewModel.schedule and, for some statuses, asks for course detail.
 * createObserver fills mViewModel.links from that result and writes any operation's returned
 * status back onto args.schedule. ClickProxy is handed to both the page binding and the item
 * binder, so page and list clicks come back here. The schedule button picks its action from the
 * bound schedule's status.
 */
package com.torsavo.cloudlearning.ui.main.course

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import androidx.navigation.fragment.navArgs
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.data.model.bean.CourseContent
import com.torsavo.cloudlearning.data.model.bean.MainIndex
import com.torsavo.cloudlearning.data.model.bean.PlayerVo
import com.torsavo.cloudlearning.databinding.FragmentCourseInfoDetailBinding
import com.torsavo.cloudlearning.viewmodel.request.RequestCourseInfoViewModel
import com.torsavo.cloudlearning.viewmodel.state.CourseInfoDetailViewModel
import me.jessyan.autosize.AutoSizeConfig
import unnamed.ConfirmDialog
import unnamed.EnvManager
import unnamed.forwardActivity
import unnamed.NavHelper
import unnamed.parseState
import unnamed.showToast

class CourseInfoDetailFragment :
    BaseFragment<CourseInfoDetailViewModel, FragmentCourseInfoDetailBinding>() {

    /**
     * Scoped to this fragment; both result streams watched in createObserver come from it.
     */
    private val requestViewModel by viewModels<RequestCourseInfoViewModel>()
    private val args by navArgs<CourseInfoDetailFragmentArgs>()
    /**
     * One instance serves both the layout binding and the list item binder.
     */
    private val clickProxy = ClickProxy()

    override fun createObserver() {
        //课程详情返回
        requestViewModel.getCourseDetailResult().observe(viewLifecycleOwner) {
            parseState(it, {
                // An empty or null link list returns early, so the links already shown stay as
                // they were.
                if (it.courseLinks.isNullOrEmpty()) return@parseState
                // The double-bang is backed by the null-or-empty check above.
                mViewModel.links.apply { clear();addAll(it.courseLinks!!) }
                for (link in it.courseLinks!!) {
                    if (link.contents.isNotEmpty()) {
                        // Only the first content of each link is flagged; links with no contents
                        // get no flag.
                        link.contents[0].first = true
                    }
                }
            }, {
                showToast(it.message)
            })
        }
        //课程操作返回
        requestViewModel.getScheduleOperationResult().observe(viewLifecycleOwner) {
            parseState(it, {
                // args.schedule is the object placed in mViewModel.schedule, so its reference does
                // not change. A plain set with the same object would not notify, which is why
                // notifyChange follows.
                args.schedule.status = it.status
                mViewModel.schedule.notifyChange()
                // Posts to the shared event view model so other screens observing
                // mainIndexLiveData react.
                eventViewModel.mainIndexLiveData.postValue(MainIndex(1))
            }, {
                showToast(it.message)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_course_info_detail

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        mDatabind.setListener(clickProxy)

        // Exposes clickProxy to list items as binder extra 1.
        mViewModel.contentItemBinder.bindExtra(1, clickProxy)
    }

    override fun onRetry() {
        super.onRetry()
        // Restores the argument schedule, undoing any swap made by showAttendance.
        mViewModel.schedule.set(args.schedule)

        // Detail is fetched only for status 1 or 2; other statuses leave the link list empty.
        if (args.schedule.status == 1 || args.schedule.status == 2)
            requestViewModel.getCourseDetail(args.schedule.classId, args.schedule.id)
    }

    inner class ClickProxy {
        fun goBack() {
            // If no NavController is found, the tap does nothing.
            NavHelper.findNavController(this@CourseInfoDetailFragment)?.run { NavHelper.navigateUp(this) }
        }

        fun showRevokeDialog() {
            activity?.also {
                ConfirmDialog(it, "是否确认撤销?", "撤销后将正常进行上课").run {
                    // The delete request is sent only when the dialog is confirmed.
                    setListener { requestViewModel.deleteSchedule(args.schedule) }
                    show()
                }
            }
        }

        fun showAttendance() {
            // Only the bound field changes; args.schedule keeps the original, which onRetry sets
            // back.
            mViewModel.schedule.set(args.schedule.attendanceSchedule)
        }

        fun playVideo(content: CourseContent) {
            // Contents whose extension differs from the video-format string resource are ignored.
            if (content.fileExt == resources.getString(R.string.app_video_format)) {
                // Changes the global AutoSize design width before the player activity opens.
                AutoSizeConfig.getInstance().designWidthInDp = 375
                this@CourseInfoDetailFragment.forwardActivity(
                    "app/PortraitVideoActivity",
                    bundleOf(
                        "playerVo" to PlayerVo(
                            Uri.parse(EnvManager.baseUrl() + content.filePath), true
                        )
                    )
                )
            }
        }

        fun onScheduleButtonClick() {
            // The status is read from the bound schedule, which may be the attendance schedule,
            // but every branch acts on args.schedule. Statuses other than 0, 2 and 4, and null, do
            // nothing.
            when (mViewModel.schedule.get()?.status) {
                0 -> {
                    activity?.also {
                        ConfirmDialog(it, "是否确认发起请假申请?").run {
                            setListener {
                                requestViewModel.createSchedule(args.schedule)
                            }
                            show()
                        }
                    }
                }
                2 -> {
                    this@CourseInfoDetailFragment.forwardActivity(
                        "app/PracticeActivity",
                        bundleOf(
                            "classHour" to args.schedule.classHour,
                            "scheduleId" to args.schedule.id
                        )
                    )
                }
                4 -> {
                    // Unlike status 0, this request is sent without a confirmation dialog.
                    requestViewModel.updateSchedule(args.schedule)
                }
            }
        }
    }
}
