// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served): BaseVmDbActivity, a BaseVmActivity whose layout is
// bound with DataBindingUtil (mDatabind, living with this activity) when it is a data-binding layout.
package me.hgj.jetpackmvvm.base.activity

import android.view.View
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {

    lateinit var mDatabind: DB

    override fun onContentSet(root: View) {
        bindingOf<DB>(root)?.let {
            it.lifecycleOwner = this
            mDatabind = it
        }
    }
}
