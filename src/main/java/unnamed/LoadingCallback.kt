package unnamed

import com.kingja.loadsir.callback.Callback
import com.torsavo.cloudlearning.R

/**
 * The page state "loading": a spinner in place of the page (showLoading).
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.loading_layout
}
