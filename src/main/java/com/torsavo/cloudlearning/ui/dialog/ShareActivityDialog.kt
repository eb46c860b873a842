/*
 * Full-screen, centred dialog that shows a bitmap supplied by the caller and turns its two buttons
 * into results for dialogListener. Share reports 0 and save reports 1, both with empty data.
 * Neither button closes it, and taps outside do not cancel it, so only the close button or the
 * caller dismisses it.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.torsavo.cloudlearning.app.base.BaseDialogFragment
import com.torsavo.cloudlearning.app.ext.setDebouncedClick

class ShareActivityDialog : BaseDialogFragment<String>() {

    /**
     * The image to show, set by the caller and not kept in the arguments: a share image there
     * would outgrow the saved state. A dialog restored without it shows no image.
     */
    var bitmap: Bitmap? = null

    override fun getLayoutId(): Int = R.layout.dialog_share_activity

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // The bitmap is read only here, so it must be assigned before the view is built. A later
        // assignment does not change the image, and null leaves the view without one.
        requireView().findViewById<ImageView>(R.id.ivBitmap).setImageBitmap(bitmap)
        requireView().findViewById<TextView>(R.id.tvShare).setDebouncedClick {
            dialogListener?.onResult(
                result = 0,
                data = ""
            )
        }
        requireView().findViewById<TextView>(R.id.tvSave).setDebouncedClick {
            dialogListener?.onResult(
                result = 1,
                data = ""
            )
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setDebouncedClick {
            dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is sized to fill the screen in both directions, unlike the content-height
        // bottom dialog.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.normal_Dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
