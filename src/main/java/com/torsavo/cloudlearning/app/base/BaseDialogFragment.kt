/*
 * Base dialog fragment that inflates a subclass layout and lets the subclass set up its views
 * before an optional view-created callback runs. It also carries an optional result listener, set
 * through chainable calls. Callbacks are cleared in onDestroy, dismiss on a fragment that is not
 * added only logs a warning, and show is skipped while the host activity is finishing or
 * destroyed.
 */
package com.torsavo.cloudlearning.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import unnamed.Logger

abstract class BaseDialogFragment<T> : DialogFragment() {

    interface DialogListener<T> {
        fun onResult(result: Int, data: T?)
    }

    open var dialogListener: DialogListener<T>? = null
    open var viewCreatedCallback: ((dialog: DialogFragment, view: View) -> Unit)? = null

    abstract fun getLayoutId(): Int

    override fun dismiss() {
        if (this.isAdded) {
            super.dismiss()
        } else {
            Logger.warn("dismiss: $this not associated with a fragment manager.")
        }
    }

    /**
     * Wraps the lambda in a DialogListener that passes this dialog along with each result. Returns
     * this, so it chains with withViewCreatedCallback before show.
     */
    fun onDialogResult(listener: (dialog: DialogFragment, result: Int, data: T?) -> Unit): BaseDialogFragment<T> {
        this.dialogListener = object : DialogListener<T> {
            override fun onResult(result: Int, data: T?) {
                listener(this@BaseDialogFragment, result, data)
            }
        }
        return this
    }

    fun withViewCreatedCallback(callback: ((dialog: DialogFragment, view: View) -> Unit)?): BaseDialogFragment<T> {
        this.viewCreatedCallback = callback
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroy() {
        // Dropping both callbacks releases whatever the caller's lambdas captured once the dialog
        // is destroyed.
        dialogListener = null
        viewCreatedCallback = null
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
        // Runs after initViews, so the callback sees views the subclass has already set up.
        viewCreatedCallback?.invoke(this, view)
    }

    abstract fun initViews(view: View, bundle: Bundle?)

    override fun show(manager: FragmentManager, tag: String?) {
        // 宿主 Activity 正在结束或已销毁时不显示
        if (!(activity?.isFinishing ?: false) && !(activity?.isDestroyed?:false)) {
            super.show(manager, tag)
        }
    }
}
