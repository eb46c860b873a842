/*
 * Observes the result of committing feedback: on success it shows a thanks toast and leaves the
 * screen, and on error it shows a failure toast.
 */
package com.torsavo.cloudlearning.ui.main.me

import androidx.lifecycle.Observer
import unnamed.NavHelper
import unnamed.ResultState
import unnamed.parseState
import unnamed.showToast

/**
 * 反馈提交成功后的回调
 */
@Suppress("REDUNDANT_PROJECTION")
class SubmitObserver<T>(private val fragment:FeedbackFragment) : Observer<ResultState<Boolean>> {
    override fun onChanged(changedState: ResultState<Boolean>) {
        // The fragment's parseState decides which lambda runs: the first on success, the second on
        // error.
        fragment.parseState(changedState,
                {
                    showToast("提交成功,感谢您的反馈")
                    NavHelper.findNavController(fragment)?.let { NavHelper.navigateUp(it) }
                },
                {
                    showToast("提交反馈失败")
                }
        )
    }

}
