/*
 * Switches the load service to the error page, first writing msg into its tv_content text.
 */
package com.torsavo.cloudlearning.app.ext

import android.widget.TextView
import com.kingja.loadsir.core.LoadService
import com.torsavo.cloudlearning.R
import unnamed.ErrorCallback

/**
 * Shows the error page; a non-empty [msg] becomes its text.
 */
fun LoadService<*>.showErrorState(msg: String) {
    if (msg.isNotEmpty()) {
        // An empty msg skips this step and leaves the previous text in place.
        setCallBack(ErrorCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.tv_content).text = msg
        }
    }
    showCallback(ErrorCallback::class.java)
}
