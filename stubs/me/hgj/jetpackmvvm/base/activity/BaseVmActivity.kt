// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served): BaseVmActivity creates the view model of its
// generic type, sets the layout, calls the init hooks in order (initView, initListener, createObserver,
// initData) and turns the view model's loading events into showLoading(message) / dismissLoading().
package me.hgj.jetpackmvvm.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var mViewModel: VM

    abstract fun getLayoutId(): Int

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initListener() {}

    open fun createObserver() {}

    open fun initData() {}

    abstract fun showLoading(message: String)

    abstract fun dismissLoading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        onContentSet(window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        mViewModel = ViewModelProvider(this).get(viewModelClassOf(javaClass))
        observeLoading(this, mViewModel)
        initView(savedInstanceState)
        initListener()
        createObserver()
        initData()
    }

    /** The Db kind binds the layout's root here. */
    internal open fun onContentSet(root: View) {}

    internal fun observeLoading(owner: LifecycleOwner, viewModel: BaseViewModel) {
        viewModel.loadingChange.showDialog.observe(owner, Observer { showLoading(it) })
        viewModel.loadingChange.dismissDialog.observe(owner, Observer { dismissLoading() })
    }
}

/** The view model class: the first type argument of the nearest parameterized superclass. */
@Suppress("UNCHECKED_CAST")
internal fun <VM : BaseViewModel> viewModelClassOf(start: Class<*>): Class<VM> {
    var type: Class<*>? = start
    while (type != null) {
        val superType = type.genericSuperclass
        if (superType is ParameterizedType) {
            val arg = superType.actualTypeArguments[0]
            if (arg is Class<*> && BaseViewModel::class.java.isAssignableFrom(arg)) {
                return arg as Class<VM>
            }
        }
        type = type.superclass
    }
    throw IllegalStateException("no view model type argument on ${start.name}")
}

/** The binding of a data-binding layout's root (tag "layout/..."), null for a plain layout. */
internal fun <DB : ViewDataBinding> bindingOf(root: View): DB? {
    val tag = root.tag
    return if (tag is String && tag.startsWith("layout/")) DataBindingUtil.bind<DB>(root) else null
}
