/*
 * Base fragment for data-bound MVVM screens with the same application-level view models and
 * loading dialog as BaseActivity. It gives empty defaults for the inherited lazy-load, observer
 * and retry hooks, and hides the keyboard and logs on pause and resume.
 */
package com.torsavo.cloudlearning.app.base

import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.event.AppViewModel
import com.torsavo.cloudlearning.app.event.EventViewModel
import com.torsavo.cloudlearning.app.ext.hideKeyboard
import com.torsavo.cloudlearning.ui.dialog.LoadingDialog
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.Logger
import unnamed.dismissLoadingExt
import unnamed.showLoadingExt

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {

    // Application 共享的 ViewModel
    val appViewModel: AppViewModel by lazy {
        // requireActivity throws if the fragment is detached at first access; after that, the
        // cached instance is returned.
        val app = (requireActivity().application as? BaseApp) ?: throw NullPointerException(
            "你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法"
        )
        app.getAppViewModelProvider()[AppViewModel::class.java]
    }

    val eventViewModel: EventViewModel by lazy {
        val app = (requireActivity().application as? BaseApp) ?: throw NullPointerException(
            "你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法"
        )
        app.getAppViewModelProvider()[EventViewModel::class.java]

    }

    override fun lazyLoadData() {

    }

    override fun createObserver() {}

    override fun showLoading(message: String) {
        loadingDialog.showLoadingExt(message)
    }

    override fun dismissLoading() {
        loadingDialog.dismissLoadingExt()
    }

    override fun onPause() {
        super.onPause()
        // Passes the possibly null activity to hideKeyboard each time the fragment pauses.
        hideKeyboard(activity)
        Logger.debug("onPause=====${javaClass.simpleName}")
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("onResume=====${javaClass.simpleName}")

    }

    /**
     * Empty by default; BaseLoadSirFragment calls it on a reload tap.
     */
    override fun onRetry() {
    }

    val loadingDialog: LoadingDialog by lazy {
        // requireContext means the first use must happen while the fragment is attached; the
        // dialog then keeps that context.
        LoadingDialog(this.requireContext(), R.style.public_dialog)
    }
}
