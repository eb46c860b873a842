/*
 * Shows a plain Dialog, not a fragment, that inflates dialog_renew centered at full width and
 * content height. A tap on tvTipsRenew shows a short toast and then dismisses. A tap anywhere else
 * on the root view also dismisses.
 */
package com.torsavo.cloudlearning.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.torsavo.cloudlearning.R
import com.blankj.utilcode.util.ToastUtils

class RenewDialog(context: Context) : Dialog(context, R.style.CommonDialogTheme) {

    init {
        // The window is set up in init, before onCreate sets the content view.
        this.window?.setGravity(Gravity.CENTER)
        this.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_renew, null)
        view.findViewById<TextView>(R.id.tvTipsRenew).setOnClickListener {
            ToastUtils.showShort("Todo")
            this@RenewDialog.dismiss()
        }
        // Taps on tvTipsRenew are handled by its own listener above.
        view.setOnClickListener {
            this@RenewDialog.dismiss()
        }
        setContentView(view)
    }
}
