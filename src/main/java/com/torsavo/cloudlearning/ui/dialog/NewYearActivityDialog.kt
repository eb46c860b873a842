/*
 * Shows the New Year challenge start banner or end banner, chosen by the "type" argument, and
 * records for the current student that this banner has been shown. Tapping the banner routes to
 * the challenge page for the start banner and to the result page otherwise. The dialog dismisses
 * from the router callback, while the close icon dismisses directly.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import com.xiaojinzi.component.impl.RouterResult
import unnamed.SessionStore
import unnamed.forwardActivity

/**
 * 新年挑战赛活动弹窗
 */
class NewYearActivityDialog : BaseDialogFragment<String>() {

    override fun initViews(view: View, savedInstanceState: Bundle?) {

        // type is null when no arguments were passed and 0 when the key is missing. Only 0 selects
        // the start banner, so null or any other value takes the end branch.
        val type = arguments?.getInt("type", 0)

        if (type == 0) {
            requireView().findViewById<ImageView>(R.id.ivActivity).setImageResource(R.drawable.ic_dialog_start_new_year)
            // The shown flag is stored as soon as the view is set up, before any tap, so closing
            // the dialog right away still counts as shown.
            SessionStore.setNewYearStartShown(SessionStore.getUserInfo()?.studentId ?: "", true)
        } else {
            requireView().findViewById<ImageView>(R.id.ivActivity).setImageResource(R.drawable.ic_dialog_end_new_year)
            SessionStore.setNewYearEndShown(SessionStore.getUserInfo()?.studentId ?: "", true)
        }

        // The same nullable type is passed on, so the click target always matches the image chosen
        // above.
        requireView().findViewById<ImageView>(R.id.ivActivity).setDebouncedClick(click = ActivityClickHandler(type))
        requireView().findViewById<ImageView>(R.id.ivClose).setDebouncedClick(click = CloseClickHandler())
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.normal_Dialog)
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_new_year_activity
    }

    private inner class CloseClickHandler : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onItemClicked(p1)
        }

        fun onItemClicked(view: View) {
            dismiss()
        }
    }

    private inner class ActivityClickHandler(val type: Int?) : ((View) -> Unit) {
        override fun invoke(p1: View) {
            onActivityClicked(p1)
        }

        fun onActivityClicked(view: View) {
            // Dismissal happens in the router callbacks rather than here, so the dialog stays open
            // until the router returns a RouterResult.
            if (type == 0) {
                this@NewYearActivityDialog.forwardActivity(
                    "app/ChallengeActivity",
                    callback = ChallengeRouteCallback()
                )
            } else {
                this@NewYearActivityDialog.forwardActivity(
                    "app/ChallengeResultActivity",
                    callback = ChallengeResultRouteCallback()
                )
            }
        }

        private inner class ChallengeRouteCallback : ((RouterResult) -> Unit) {
            override fun invoke(p1: RouterResult) {
                dismiss()
            }
        }

        private inner class ChallengeResultRouteCallback : ((RouterResult) -> Unit) {
            override fun invoke(p1: RouterResult) {
                dismiss()
            }
        }
    }
}
