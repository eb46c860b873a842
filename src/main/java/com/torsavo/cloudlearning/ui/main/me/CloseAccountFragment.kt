/*
 * Shows the account-closing screen with a titled toolbar and a confirm button. The toolbar's back
 * action and the confirm button do the same thing: each finds this fragment's navigation
 * controller and navigates up, doing nothing if no controller is found.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.NavHelper

class CloseAccountFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_close_account

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<CToolbar>(R.id.toolbar).setTitle("账户注销")
            .applyStatusBarPadding()
            .setBackClick { NavHelper.findNavController(this)?.let { NavHelper.navigateUp(it) } }

        // The confirm click is debounced and takes the same path as the toolbar back action.
        requireView().findViewById<TextView>(R.id.tvConfirm).setDebouncedClick {
            NavHelper.findNavController(this)?.let { NavHelper.navigateUp(it) }
        }
    }

}
