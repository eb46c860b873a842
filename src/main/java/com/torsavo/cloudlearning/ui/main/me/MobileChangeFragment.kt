/*
 * Shows the current masked phone number on the change-number screen. It also sets up a toolbar
 * back button that navigates up and a debounced get-code button that navigates to the
 * mobile-validate destination. All three views are looked up from the inflated root in initView,
 * so that method needs the view to exist already.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.viewmodel.state.MobileViewModel
import unnamed.SessionStore
import unnamed.NavHelper

class MobileChangeFragment : BaseFragment<MobileViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_mobile_change
    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.getCodeTv).setDebouncedClick {
            NavHelper.findNavController(this)?.let { NavHelper.navigate(it, R.id.action_mobileChangeFragment_to_mobileValidateFragment) }
        }
        requireView().findViewById<CToolbar>(R.id.toolbar).setTitle("更换手机号").applyStatusBarPadding().setBackClick {
            NavHelper.findNavController(this)?.let { NavHelper.navigateUp(it) }
        }
        requireView().findViewById<TextView>(R.id.mobileTv).text = SessionStore.getMaskedMobile()
    }
}
