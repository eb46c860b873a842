/*
 * Base activity for data-bound MVVM screens. It adds application-level view models that are
 * fetched lazily, and a lazily built loading dialog behind the inherited showLoading and
 * dismissLoading calls. It also runs component injection before creation, offers an empty
 * network-change hook, and adapts screen density on every main-thread resources lookup.
 */
package com.torsavo.cloudlearning.app.base

import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.event.AppViewModel
import com.torsavo.cloudlearning.app.event.EventViewModel
import com.torsavo.cloudlearning.ui.dialog.LoadingDialog
import com.xiaojinzi.component.Component
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.base.activity.BaseVmDbActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.jessyan.autosize.AutoSizeCompat
import unnamed.EnabledFlag
import unnamed.dismissLoadingExt
import unnamed.showLoadingExt

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() {
    // Application 共享的 ViewModel (使用 Kotlin by lazy 委托属性，实现延迟加载)
    val appViewModel: AppViewModel by lazy {
        val app = (application as? BaseApp) ?: throw NullPointerException(
            "你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法"
        )
        app.getAppViewModelProvider().get(AppViewModel::class.java)
    }

    /**
     * Same lookup as appViewModel, through the application's provider, but for the EventViewModel
     * class.
     */
    val eventViewModel: EventViewModel by lazy {
        val app = (application as? BaseApp) ?: throw NullPointerException(
            "你的Application没有继承框架自带的BaseApp类，暂时无法使用getAppViewModel该方法"
        )
        app.getAppViewModelProvider().get(EventViewModel::class.java)
    }

    override fun createObserver() {

    }

    /**
     * Created on the first showLoading or dismissLoading, so a dismiss with no earlier show still
     * builds the dialog.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this, R.style.public_dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so injected members are set before the inherited
        // creation code runs.
        Component.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * The network's state when it changes, for screens that react to it (MainActivity overrides it).
     */
    open fun onNetworkChanged(netState: EnabledFlag) {}

    override fun showLoading(message: String) {
        loadingDialog.showLoadingExt(message)
    }

    override fun dismissLoading() {
        loadingDialog.dismissLoadingExt()
    }

    /**
     * The adjustment is applied on each call rather than once, and the result of
     * super.getResources is returned after it either way.
     */
    override fun getResources(): Resources {
        // 仅在主线程中按全局配置适配屏幕密度
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        }
        return super.getResources();
    }


}
