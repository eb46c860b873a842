/*
 * Lets a student switch class, with the student taken from the navigation arguments. Choosing a
 * class sends a switch request; only a successful switch triggers a user-info request. The
 * returned info is saved to the session store, and the screen then either signals the main screen
 * through the shared event view model or opens the main activity. A failure at either step shows
 * its error message as a toast.
 */
package com.torsavo.cloudlearning.ui.welcome.change

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.initClose
import com.torsavo.cloudlearning.data.model.bean.Back2Main
import com.torsavo.cloudlearning.databinding.FragmentSwitchClassBinding
import com.torsavo.cloudlearning.viewmodel.request.RequestSwitchViewModel
import com.torsavo.cloudlearning.viewmodel.state.SwitchViewModel
import unnamed.SessionStore
import unnamed.NavHelper
import unnamed.parseState
import unnamed.forwardActivity
import unnamed.showToast

class SwitchClassFragment : BaseFragment<SwitchViewModel, FragmentSwitchClassBinding>() {

    private val requestViewModel by viewModels<RequestSwitchViewModel>()
    private val args by navArgs<SwitchClassFragmentArgs>()

    override fun getLayoutId() = R.layout.fragment_switch_class

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.viewModel = viewModel
        requireView().findViewById<TextView>(R.id.toolbar_title).text = "选择班级"
        requireView().findViewById<Toolbar>(R.id.toolbar).initClose {
            NavHelper.findNavController(this)?.let { NavHelper.navigateUp(it) }
        }
        // The class-selection observer reads this value, so a null student means choosing a class
        // sends no request.
        viewModel.currentUser.set(args.student)
    }

    override fun observeViewModel() {
        // Each class emitted here is switched using its classId together with the current user's
        // studentId.
        viewModel.classSelected.observe(viewLifecycleOwner, Observer {
            viewModel.currentUser.get()?.let { user ->
                requestViewModel.switchClass(it.classId, user.studentId)
            }
        })

        requestViewModel.switchClassResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                // The user info is fetched again so the session holds the record as it stands
                // after the switch.
                requestViewModel.requestUserInfo()
            }, {
                showToast(it.errorMsg)
            })
        })

        requestViewModel.userInfoResult.observe(viewLifecycleOwner, Observer { resultState ->
            parseState(resultState, {
                // Both branches store the info first; a logged-in session reuses the existing main
                // screen by posting Back2Main(0), instead of launching a new activity.
                if (SessionStore.isLogin()) {
                    SessionStore.setUserInfo(it)
                    eventViewModel.back2MainLiveData.postValue(Back2Main(0))
                } else {
                    SessionStore.setUserInfo(it)
                    // close this screen once the main screen has been opened
                    forwardActivity("app/MainActivity") {
                        activity?.finish()
                    }
                }
            }, {
                showToast(it.errorMsg)
            })
        })
    }

}
