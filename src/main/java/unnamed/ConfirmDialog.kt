/*
 * Shows a centered, full-width confirmation dialog whose title, optional tip and button labels
 * come from the constructor. The window layout is set in init, and the content view is built and
 * filled in onCreate. A listener registered through setListener runs only when the OK view is
 * tapped, just before the dialog closes. Cancel and taps on the root view only dismiss it.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torsavo.cloudlearning.R

class ConfirmDialog(context: Context, private val title: String, private val tip: String = "",
                    private val showCancel: Boolean = true, private val okText: String = "确认",
                    private val cancelText: String = "取消") : Dialog(context, R.style.SimpleDialog) {

    /**
     * Null until setListener is called; without it the OK view only dismisses the dialog.
     */
    private var listener: AlertInterface? = null

    init {
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setListener(alertInterface: AlertInterface) {
        listener = alertInterface
    }

    /**
     * 点击确定的回调
     */
    fun interface AlertInterface {
        fun onConfirm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_important_note, null)
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_ok).text = okText
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        // When showCancel is false the cancel view is GONE and cancelText is never applied.
        if (!showCancel) {
            tvCancel.visibility = View.GONE
        } else {
            tvCancel.text = cancelText
        }
        val tvTip = view.findViewById<TextView>(R.id.tv_content)
        // An empty tip, which is the default, hides the content view, so a dialog built with only
        // a context and a title shows just the title and buttons.
        if (tip.isEmpty()) {
            tvTip.visibility = View.GONE
        } else {
            tvTip.visibility = View.VISIBLE
            tvTip.text = tip
        }

        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // Taps on the inflated root that no child consumes also close the dialog without calling
        // the listener.
        view.setOnClickListener { dismiss() }

        setContentView(view)
    }
}
