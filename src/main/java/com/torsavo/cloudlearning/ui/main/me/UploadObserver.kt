/*
 * Observes the media upload result: on success it passes the uploaded URLs on to commit the form,
 * and on error it shows a toast, so the feedback is not submitted.
 */
package com.torsavo.cloudlearning.ui.main.me

import androidx.lifecycle.Observer
import com.torsavo.cloudlearning.data.model.FileInfo
import unnamed.ResultState
import unnamed.parseState
import unnamed.showToast

/**
 * 图片上传成功提交反馈
 */
@Suppress("REDUNDANT_PROJECTION")
class UploadObserver<T>(private val fragment:FeedbackFragment) :
        Observer<ResultState<out List<FileInfo>>> {
    override fun onChanged(changedState: ResultState<out List<FileInfo>>) {
        // Each uploaded file's url is mapped to a string, with null becoming an empty string, so
        // the URL list keeps the same size and order as the upload result.
        fragment.parseState(changedState,
                { filePaths ->
                    fragment.uploadFeedback(filePaths.map { it.url ?: "" })
                },
                {
                    showToast("上传文件失败")
                }
        )
    }

}
