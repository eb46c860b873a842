// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served): BaseVmFragment creates the view model of its
// generic type, inflates the layout, calls the init hooks once the view exists (initView, initListener,
// createObserver, initData), lazyLoadData and onRetry (the page's load) on the first resume, and turns the view model's loading events into
// showLoading(message) / dismissLoading().
package me.hgj.jetpackmvvm.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.activity.viewModelClassOf
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {

    lateinit var mViewModel: VM

    lateinit var mActivity: FragmentActivity

    private var isFirstResume = true

    abstract fun getLayoutId(): Int

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initListener() {}

    open fun createObserver() {}

    open fun initData() {}

    /** Runs once, on the first resume. */
    open fun lazyLoadData() {}

    /** Loads the page's data: on the first resume (after lazyLoadData) and when a page state asks to reload. */
    open fun onRetry() {}

    abstract fun showLoading(message: String)

    abstract fun dismissLoading()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(getLayoutId(), container, false)
        onViewInflated(root)
        return root
    }

    /** The Db kind binds the layout's root here. */
    internal open fun onViewInflated(root: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFirstResume = true
        mViewModel = ViewModelProvider(this).get(viewModelClassOf(javaClass))
        mViewModel.loadingChange.showDialog.observe(viewLifecycleOwner, Observer { showLoading(it) })
        mViewModel.loadingChange.dismissDialog.observe(viewLifecycleOwner, Observer { dismissLoading() })
        initView(savedInstanceState)
        initListener()
        createObserver()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            lazyLoadData()
            onRetry()
        }
    }
}
