/*
 * Defines LoadSir's error-page state on the same layout as EmptyCallback, so only the text the
 * screen sets tells the two apart.
 */
package unnamed

import com.kingja.loadsir.callback.Callback
import com.torsavo.cloudlearning.R

/**
 * The page state "loading failed": the same image-and-text page as EmptyCallback, its text is the
 * error message (showErrorState); a tap on it reloads.
 */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.empty_layout
}
