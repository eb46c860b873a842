/*
 * Fragment counterpart of BaseLoadSirActivity. It registers the LoadSir layer in onViewCreated,
 * hands it to initLoad, and by default sends reload taps to onRetry.
 */
package com.torsavo.cloudlearning.app.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.app.ext.showErrorState
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.EmptyCallback
import unnamed.LoadingCallback

/**
 * 说明 : 封装LoadSir的Fragment基类
 */
abstract class BaseLoadSirFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseFragment<VM, DB>() {

    //界面状态管理者
    lateinit var mLoadService: LoadService<Any>

    //需要替换的view
    abstract fun getTargetView(): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registration and initLoad happen before super.onViewCreated, so the service already
        // exists when the inherited view setup runs, and getTargetView can use the view just
        // created.
        mLoadService = LoadSir.getDefault().register(getTargetView()) {
            onNetReload(it)
        }
        initLoad(mLoadService)
        super.onViewCreated(view, savedInstanceState)
    }

    open fun initLoad(loadService: LoadService<Any>) {}

    /**
     * By default a reload tap calls onRetry(), which BaseFragment leaves empty; subclasses override one
     * or the other to reload data.
     */
    open fun onNetReload(v: View) {
        onRetry()
    }

    /**
     * 显示加载成功
     */
    fun showContent() {
        mLoadService.showSuccess()
    }

    //显示加载失败
    fun showLoadError(msg: String = "") {
        // The empty default message is passed through to showErrorState unchanged.
        mLoadService.showErrorState(msg)
    }

    //显示空页面
    fun showLoadEmpty() {
        mLoadService.showCallback(EmptyCallback::class.java)
    }

    //显示加载中
    fun showLoading() {
        // This overload changes only the status layer; showLoading(message) from BaseFragment
        // still shows the dialog.
        mLoadService.showCallback(LoadingCallback::class.java)
    }
}
