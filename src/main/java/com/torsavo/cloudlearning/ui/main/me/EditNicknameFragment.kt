/*
 * Lets the user change their display name, prefilled from SessionStore. Tapping the toolbar's
 * right-hand "完成" action checks that the field is not empty and passes the text to the
 * fragment-scoped request view model. createObserver watches that view model's result: on success
 * the returned user info is saved to SessionStore and the screen navigates up, and on failure the
 * error message is shown as a toast. A text watcher keeps the clear button visible only while the
 * field has text.
 */
package com.torsavo.cloudlearning.ui.main.me

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.weight.CToolbar
import com.torsavo.cloudlearning.viewmodel.request.RequestUserInfoViewModel
import com.torsavo.cloudlearning.viewmodel.state.UserInfoViewModel
import unnamed.NavHelper
import unnamed.SessionStore
import unnamed.showToast
import unnamed.parseState
import unnamed.visibleOrGone

class EditNicknameFragment : BaseFragment<UserInfoViewModel, ViewDataBinding>() {

    /**
     * This is scoped to this fragment through viewModels() and is separate from the
     * UserInfoViewModel that BaseFragment is typed with. Its result is observed in createObserver.
     */
    private val requestViewModel: RequestUserInfoViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_edit_nickname

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<CToolbar>(R.id.toolbar).setTitle("设置昵称")
            .applyStatusBarPadding()
            .setRightText("完成", R.color.color_highlight)
            .setRightClick {
                val content = requireView().findViewById<EditText>(R.id.etName).text?.toString()
                // Only null or zero-length text is rejected, so whitespace such as "  " still goes
                // through to updateNickname.
                if (content.isNullOrEmpty()) {
                    showToast("昵称不能为空")
                    return@setRightClick
                }
                requestViewModel.updateNickname(content)
            }
            .setBackClick { NavHelper.findNavController(this)?.let { NavHelper.navigateUp(it) } }

        requireView().findViewById<View>(R.id.etClear).setDebouncedClick {
            requireView().findViewById<EditText>(R.id.etName).setText("")
        }
        requireView().findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<View>(R.id.etClear).visibleOrGone(!s.isNullOrEmpty())
            }
        })

        // The watcher is registered before the field is prefilled, so the clear button's
        // visibility matches the initial text. For example, an empty stored name leaves the button
        // gone.
        requireView().findViewById<EditText>(R.id.etName).setText(SessionStore.getDisplayName())
    }

    override fun createObserver() {
        requestViewModel.resultLiveData().observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                {
                    // The new user info is stored before navigating up, so screens that read
                    // SessionStore afterwards get the updated name.
                    SessionStore.setUserInfo(it)
                    NavHelper.findNavController(this@EditNicknameFragment)?.let { controller ->
                        NavHelper.navigateUp(controller)
                    }
                },
                {
                    // On failure the fragment stays open with the typed text kept, so the user can
                    // try again.
                    showToast(it.errorMsg)
                }
            )
        }
    }
}
