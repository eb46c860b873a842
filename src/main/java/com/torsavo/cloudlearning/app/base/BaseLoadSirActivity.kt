/*
 * Activity base that puts a LoadSir status layer over the view from getTargetView. The layer
 * switches between content, loading, empty and error states, and reload taps go to onNetReload.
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
 * 说明 : 封装LoadSir的Activity基类
 */
abstract class BaseLoadSirActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseActivity<VM, DB>() {

    // 界面状态管理者
    lateinit var mLoadService: LoadService<Any>

    //需要替换的view
    abstract fun getTargetView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate, so getTargetView may return views created during
        // inherited setup. The lateinit service is set only here, so the show methods fail if
        // called before this point.
        mLoadService = LoadSir.getDefault().register(getTargetView()) {
            onNetReload(it)
        }
        onLoadServiceReady(mLoadService)
    }

    open fun onNetReload(v: View) {}

    /**
     * 给子类用
     */
    open fun onLoadServiceReady(loadService: LoadService<Any>) {

    }

    //显示加载成功
    fun showLoadSuccess() {
        mLoadService.showSuccess()
    }

    //显示加载失败
    fun showLoadError(msg: String = "") {
        mLoadService.showErrorState(msg)
    }

    //显示空页面
    fun showLoadEmpty() {
        mLoadService.showCallback(EmptyCallback::class.java)
    }

    //显示加载中
    fun showLoading() {
        // Unlike the inherited showLoading(message), which opens the dialog, this no-argument
        // overload switches the target view to the loading callback.
        mLoadService.showCallback(LoadingCallback::class.java)
    }
}
