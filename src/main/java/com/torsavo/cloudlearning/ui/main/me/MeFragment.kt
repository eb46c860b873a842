/*
 * Shows the signed-in user's profile card and practice statistics, and routes taps on its rows to
 * other screens, a lock-check dialog or a logout prompt. On resume the card is drawn at once from
 * the user info cached in SessionStore, while a statistics request goes out through
 * RequestMeViewModel. The results come back through LiveData observers set up in createObserver.
 * The statistics observer renders the numbers and stops the pull-to-refresh spinner. The logout
 * observer clears the session and analytics state and opens the login screen whether the request
 * succeeded or failed.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.observe
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.data.model.bean.MainIndex
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import com.torsavo.cloudlearning.ui.dialog.TipDialog
import com.torsavo.cloudlearning.ui.dialog.VerifyLockDialog
import com.torsavo.cloudlearning.viewmodel.request.RequestMeViewModel
import com.torsavo.cloudlearning.viewmodel.state.MeViewModel
import com.blankj.utilcode.util.SpanUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.ColorResources
import unnamed.ImageLoader
import unnamed.MeFragmentDirections
import unnamed.SessionStore
import unnamed.StatisticsManager
import unnamed.NavHelper
import unnamed.formatDecimal
import unnamed.parseState
import unnamed.forwardActivity
import unnamed.visibleOrGone
import unnamed.showToast
import unnamed.dp

/**
 * 我的页面
 */
class MeFragment : BaseFragment<MeViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_me

    override fun initView(savedInstanceState: Bundle?) {
        // Pull-to-refresh reloads only statistics. Both branches of the statisticsLiveData
        // observer call finishRefresh, so removing either call leaves the spinner running for that
        // outcome.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            requestUserInfo()
        }

        initClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // In spite of its name, requestUserInfo only fetches statistics; the profile card is drawn
        // from the SessionStore cache on the next line, not from a fresh request.
        requestUserInfo()
        updateUserInfo(SessionStore.getUserInfo())
    }

    private fun initClickListeners() {
        // 用户卡：头像/姓名 -> 个人信息
        requireView().apply {
            findViewById<CircleImageView>(R.id.ivAvatar).setDebouncedClick {
                navigateToUserInfo()
            }
            findViewById<TextView>(R.id.tvName).setDebouncedClick {
                navigateToUserInfo()
            }
            findViewById<ConstraintLayout>(R.id.clIntegral).setDebouncedClick {
                navigateToIntegral()
            }
            findViewById<ConstraintLayout>(R.id.clSwitchStudent).setDebouncedClick {
                navigateToSwitchStudent()
            }
            findViewById<ConstraintLayout>(R.id.clMoreSetting).setDebouncedClick {
                showVerifyLockDialog()
            }
            findViewById<ConstraintLayout>(R.id.clFeedback).setDebouncedClick {
                navigateToFeedback()
            }
            findViewById<ConstraintLayout>(R.id.clLogout).setDebouncedClick {
                showLogoutDialog()
            }
        }
    }

    private fun navigateToIntegral() {
        // If NavHelper finds no NavController, the tap does nothing and gives no feedback; the
        // same holds for every navigate helper here.
        NavHelper.findNavController(this)?.let { NavHelper.navigate(it, MeFragmentDirections.actionToIntegral()) }
    }

    private fun navigateToFeedback() {
        NavHelper.findNavController(this)?.let { NavHelper.navigate(it, MeFragmentDirections.actionToFeedback()) }
    }

    private fun navigateToSwitchStudent() {
        forwardActivity("app/SwitchStudentActivity")
    }

    private fun requestUserInfo() {
        requestViewModel.getMeStatistics()
    }

    override fun createObserver() {
        eventViewModel.mainIndexLiveData.observe(viewLifecycleOwner) {
            (it as MainIndex).index
        }
        requestViewModel.apply {
            // The success and error branches run the same cleanup in the same order: clear user
            // data, flush pending events, reset statistics, then open login and finish the hosting
            // activity so the back button cannot return to this screen.
            logoutLiveData.observe(viewLifecycleOwner) {
                parseState(it, {
                    SessionStore.clearUserData()
                    StatisticsManager.flushEvents()
                    StatisticsManager.reset()
                    forwardActivity("app/LoginActivity") {
                        activity?.finish()
                    }
                }, {
                    showToast(it.errorMsg)
                    // 即使接口失败，本地状态仍需清理
                    SessionStore.clearUserData()
                    StatisticsManager.flushEvents()
                    StatisticsManager.reset()
                    forwardActivity("app/LoginActivity") {
                        activity?.finish()
                    }
                })
            }
            userInfoLiveData.observe(viewLifecycleOwner, Observer {
                parseState(it, {
                    // The result is written to SessionStore first and then read back, so this
                    // render and the cached render in onResume both use the same stored copy.
                    SessionStore.setUserInfo(it)
                    updateUserInfo(SessionStore.getUserInfo())
                })
            })
            statisticsLiveData.observe(viewLifecycleOwner) {
                parseState(it, { data ->
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    // The day count is drawn as a large 32dp number followed by a small 12dp unit,
                    // both in the same colour.
                    SpanUtils.with(requireView().findViewById<TextView>(R.id.tvTodayDuration))
                        .append("" + data.totalPracticeDays)
                        .setFontSize(32f.dp).setForegroundColor(ColorResources.getColor(R.color.black_333333))
                        .append("天")
                        .setFontSize(12f.dp).setForegroundColor(ColorResources.getColor(R.color.black_333333))
                        .create()
                    // Minutes are truncated to whole minutes before division. For example, 135.9
                    // becomes 135, and 135 / 60f = 2.25 hours, which formatDecimal(1) then
                    // shortens to one decimal place.
                    SpanUtils.with(requireView().findViewById<TextView>(R.id.tvMonthDuration))
                        .append("" + (data.totalMinuteDuration.toInt() / 60f).formatDecimal(1))
                        .setFontSize(32f.dp).setForegroundColor(ColorResources.getColor(R.color.black_333333))
                        .append("小时")
                        .setFontSize(12f.dp).setForegroundColor(ColorResources.getColor(R.color.black_333333))
                        .create()
                }, {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    showToast(it.errorMsg)
                })
            }
        }
    }

    override fun onRetry() {
        // Retry reloads saved user info through getSaveUserInfo, not the statistics that
        // pull-to-refresh and onResume request.
        requestViewModel.getSaveUserInfo()
    }

    private fun updateUserInfo(mUserInfo: UserInfo?) {
        // A null user leaves whatever the card last showed unchanged.
        mUserInfo?.let {
            // The avatar frame shows only when isChallenge is exactly 1; any other value sets it
            // to gone.
            requireView().findViewById<ImageView>(R.id.ivAvatarFrame).visibleOrGone(it.isChallenge == 1)
            // default_student_iv is passed to ImageLoader as the fallback image for the avatar.
            ImageLoader.load(requireContext(), requireView().findViewById(R.id.ivAvatar), it.headUrl, R.drawable.default_student_iv)
            requireView().findViewById<TextView>(R.id.tvName).text = it.getFixUserName()
            requireView().findViewById<TextView>(R.id.tvIntegral).text = it.integral.toString()
        }
    }

    private fun navigateToUserInfo() {
        NavHelper.findNavController(this)?.let { NavHelper.navigate(it, MeFragmentDirections.actionToUserInfo()) }
    }

    private fun showVerifyLockDialog() {
        // In the result callback, index 0 means the lock check passed and opens more settings; any
        // other index only shows an error toast, and the dialog is not dismissed in this callback.
        VerifyLockDialog()
            .onDialogResult { dialog, index, _ ->
                if (index == 0) {
                    NavHelper.findNavController(this)?.let { NavHelper.navigate(it, MeFragmentDirections.actionToMoreSetting()) }
                } else {
                    showToast("输入错误")
                }
            }
            .show(childFragmentManager, "VerifyLockDialog")
    }

    // 退出登录
    private fun showLogoutDialog() {
        TipDialog().apply {
            // Index 0 in the result callback is the left "cancel" button. cancelable is false, so
            // a button must be pressed to close the dialog.
            arguments = bundleOf("img" to R.drawable.ic_tip_dialog_top01, "left" to "取消", "right" to "确认", "hideLeft" to false, "cancelable" to false, "title" to "是否退出登录？")
        }
            .onDialogResult { dialog, index, _ ->
                if (index == 0) {
                    dialog.dismiss()
                } else {
                    // 先调用退出登录接口，成功/失败回调里再清理客户端状态、跳登录页
                    requestViewModel.logout()
                    // The dialog closes at once, without waiting for the logout reply; navigation
                    // happens later in the logoutLiveData observer.
                    dialog.dismiss()
                }
            }.show(childFragmentManager, "TipDialog")
    }

    /**
     * The view model is created lazily in this fragment's own viewModelStore, so it is not shared
     * with the activity. Because it is lazy, declaring it after the methods that use it is fine.
     */
    private val requestViewModel: RequestMeViewModel by createViewModelLazy(
        RequestMeViewModel::class, { viewModelStore }
    )
}
