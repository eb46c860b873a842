/*
 * Deletes one submitted video by id and posts the result to deleteResult, showing a deleting
 * dialog while the request runs.
 */
package com.torsavo.cloudlearning.viewmodel.state

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request
import unnamed.toRequestBody

class VideoListViewModel : BaseViewModel() {

    val deleteResult = MutableLiveData<ResultState<Boolean>>()

    /** Deletes the submitted check-in video [id] (a homework commit). */
    fun deleteRecord(id: String) {
        // The id goes alone in a body built from a map.
        request({ RetrofitClient.service.deleteHomeworkCommit(mapOf("id" to id).toRequestBody()) }, deleteResult,
            isShowDialog = true, loadingMessage = "删除中...")
    }
}
