/*
 * Shows a two-button prompt whose texts, image and cancel behaviour come from its arguments
 * Bundle, using the keys left, hideLeft, right, msg, title, img and cancelable. The left button
 * reports result 0 and the right button result 1 to dialogListener, and each then dismisses.
 * setContent and setTitle can replace the message or title with styled text once the view exists.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick
import unnamed.gone
import unnamed.visible
import unnamed.dp

class TipDialog : BaseDialogFragment<String>() {
    override fun getLayoutId(): Int = R.layout.dialog_tip

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // With no arguments at all, nothing is hidden, so the title and message keep whatever the
        // layout shows.
        arguments?.let {
            if (it.containsKey("left")) {
                // The default only applies when the key is stored with a null value, since
                // containsKey was checked first.
                requireView().findViewById<TextView>(R.id.tv_left).text =
                    it.getString("left", "取消")
            }
            // Visibility changes only when hideLeft is given: true hides the left button and false
            // shows it.
            if (it.containsKey("hideLeft")) {
                if (it.getBoolean("hideLeft", false)) {
                    requireView().findViewById<TextView>(R.id.tv_left).gone()
                } else {
                    requireView().findViewById<TextView>(R.id.tv_left).visible()
                }
            }
            if (it.containsKey("right")) {
                requireView().findViewById<TextView>(R.id.tv_right).text =
                    it.getString("right", "确定")
            }
            // A missing msg or title hides that view instead of leaving the layout text in place.
            if (it.containsKey("msg")) {
                requireView().findViewById<TextView>(R.id.tv_content).text =
                    it.getCharSequence("msg", "")
            } else {
                requireView().findViewById<TextView>(R.id.tv_content).gone()
            }
            if (it.containsKey("title")) {
                requireView().findViewById<TextView>(R.id.tv_title).text =
                    it.getCharSequence("title", "")
            } else {
                requireView().findViewById<TextView>(R.id.tv_title).gone()
            }
            if (it.containsKey("img")) {
                val resId = it.getInt("img", 0)
                // A value of 0 is treated as no image, so the layout's own picture stays.
                if (resId != 0) {
                    requireView().findViewById<ImageView>(R.id.ivTop).setImageResource(resId)
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_left).setDebouncedClick {
            dialogListener?.onResult(0, "")
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_right).setDebouncedClick {
            dialogListener?.onResult(1, "")
            dismiss()
        }
    }

    /**
     * Does nothing before the view exists, and does not show a content view that was hidden
     * because msg was absent.
     */
    fun setContent(span: SpannableStringBuilder) {
        view?.findViewById<TextView>(R.id.tv_content)?.text = span
    }

    fun setTitle(span: SpannableStringBuilder) {
        view?.findViewById<TextView>(R.id.tv_title)?.text = span
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        // The width is fixed at 291 dp converted to pixels, and the height follows the content.
        window?.setLayout(291.0f.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        //设置dialog居中
        if (arguments != null && arguments!!.containsKey("cancelable")) {
            // When cancelable is given, it controls both outside taps and the back key; for
            // example, false means only the buttons can close the dialog.
            dialog?.setCanceledOnTouchOutside(arguments?.getBoolean("cancelable") ?: true)
            dialog?.setCancelable(arguments?.getBoolean("cancelable") ?: true)
        } else {
            // Without the key, only outside taps are set, and the back key keeps its default
            // behaviour.
            dialog?.setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //dialog主题
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme)
    }
}
