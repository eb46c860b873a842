/*
 * Shows the legal-provisions and privacy-policy prompt as a centered, frameless dialog that a
 * touch outside cannot dismiss. A web view loads the privacy-agreement page, and six texts are
 * each wired through setDebouncedClick to a private handler class. Five handlers report a fixed
 * code to dialogListener and then dismiss: 0 for the user agreement, 1 for the privacy policy, 2
 * for child privacy, 3 for cancel and 4 for confirm. The close text dismisses without reporting
 * anything, and every reported result carries an empty string as its second argument.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.torsavo.cloudlearning.app.weight.SimpleWebView
import unnamed.EnvManager

/**
 * 法律规定和隐私政策协议弹窗
 */
class LegalProvisionsAndPrivacyPoliciesDialog : BaseDialogFragment<String>() {

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val webView = requireView().findViewById<SimpleWebView>(R.id.webView)
        // No separator is inserted between EnvManager.webBaseUrl() and the page path.
        webView.loadUrl(EnvManager.webBaseUrl() + "privacy-agreement")

        requireView().findViewById<TextView>(R.id.tvUser).setDebouncedClick(click = UserAgreementClickHandler())

        requireView().findViewById<TextView>(R.id.tvPrivacy).setDebouncedClick(click = PrivacyPolicyClickHandler())

        requireView().findViewById<TextView>(R.id.tvChildPrivacy).setDebouncedClick(click = ChildPrivacyClickHandler())

        requireView().findViewById<TextView>(R.id.tv_cancel).setDebouncedClick(click = CancelClickHandler())

        requireView().findViewById<TextView>(R.id.tv_ok).setDebouncedClick(click = ConfirmClickHandler())

        requireView().findViewById<TextView>(R.id.tv_close).setDebouncedClick(click = CloseClickHandler())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Window size, gravity and the outside-touch rule are set here rather than in onCreate,
        // because the dialog object exists by this point. The wrap-content size lets the layout
        // decide the dialog's dimensions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the dialog is created, so the frameless style and the theme are used when
        // it is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.normal_Dialog)
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_legal_provisions
    }

    /**
     * Each reporting handler calls the listener before dismiss(), so the listener runs while the
     * fragment is still attached.
     */
    private inner class UserAgreementClickHandler : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onItemClicked(p1)
        }

        fun onItemClicked(view: View) {
            dialogListener?.onResult(0, "")
            dismiss()
        }
    }

    private inner class PrivacyPolicyClickHandler : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onItemClicked(p1)
        }

        fun onItemClicked(view: View) {
            dialogListener?.onResult(1, "")
            dismiss()
        }
    }

    private inner class ChildPrivacyClickHandler : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onItemClicked(p1)
        }

        fun onItemClicked(view: View) {
            dialogListener?.onResult(2, "")
            dismiss()
        }
    }

    private inner class CancelClickHandler : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onItemClicked(p1)
        }

        fun onItemClicked(view: View) {
            dialogListener?.onResult(3, "")
            dismiss()
        }
    }

    private inner class ConfirmClickHandler : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onItemClicked(p1)
        }

        fun onItemClicked(view: View) {
            dialogListener?.onResult(4, "")
            dismiss()
        }
    }

    private inner class CloseClickHandler : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onItemClicked(p1)
        }

        /**
         * Closes without a result code, so a listener is not told when the user leaves this way.
         */
        fun onItemClicked(view: View) {
            dismiss()
        }
    }
}
