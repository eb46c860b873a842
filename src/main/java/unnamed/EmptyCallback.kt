/*
 * Defines LoadSir's empty-page state by inflating the shared empty layout, whose image and text
 * each screen fills in.
 */
package unnamed

import com.kingja.loadsir.callback.Callback
import com.torsavo.cloudlearning.R

/**
 * The page state "nothing here": an image and a line of text (R.id.loading_emptyimg, R.id.tv_content)
 * that each screen sets through LoadService.setCallBack.
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.empty_layout
}
