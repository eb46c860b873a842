// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served): BaseVmDbFragment, a BaseVmFragment whose layout is
// bound with DataBindingUtil (mDatabind, living with the fragment's view) when it is a data-binding layout.
package me.hgj.jetpackmvvm.base.fragment

import android.view.View
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.activity.bindingOf
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM>() {

    lateinit var mDatabind: DB

    override fun onViewInflated(root: View) {
        bindingOf<DB>(root)?.let { mDatabind = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        if (this::mDatabind.isInitialized) {
            mDatabind.lifecycleOwner = viewLifecycleOwner
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
