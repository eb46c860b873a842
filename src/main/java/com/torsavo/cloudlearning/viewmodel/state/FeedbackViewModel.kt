/*
 * Sends the feedback form in two calls, each behind its own loading dialog. uploadFiles sends all
 * the picked media as one multipart request, and commitFeedback sends the text with the URLs the
 * caller passes in. Observers get read-only LiveData through uploadResult and submitResult.
 */
package com.torsavo.cloudlearning.viewmodel.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.FileInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request
import unnamed.toRequestBody
import java.io.File

/**
 * The feedback form (FeedbackFragment): the picked media go up first (feed-back/uploads), then the text, the two
 * choices and the uploaded files' URLs are saved (feed-back/save). Each step reports in its own LiveData.
 */
class FeedbackViewModel : BaseViewModel() {

    private val uploadState = MutableLiveData<ResultState<List<FileInfo>>>()
    private val submitState = MutableLiveData<ResultState<Boolean>>()

    fun uploadResult(): LiveData<ResultState<List<FileInfo>>> = uploadState

    fun submitResult(): LiveData<ResultState<Boolean>> = submitState

    fun uploadFiles(files: List<File>) {
        // Every file becomes a part named files, in the order given, with a generic binary type;
        // an empty list sends no parts.
        val parts = files.map {
            MultipartBody.Part.createFormData("files", it.name, RequestBody.create(MediaType.parse("application/octet-stream"), it))
        }
        request(
            call = { RetrofitClient.service.uploadFeedbackFiles(parts) },
            liveData = uploadState,
            isShowDialog = true,
            loadingMessage = "上传中..."
        )
    }

    /** [type]: 1 when a reply is wanted, else 0; [feedbackType]: the chosen kind's label. */
    fun commitFeedback(content: String, type: Int, feedbackType: String, urls: List<String>) {
        // The body is built before the request starts, so the values are fixed at call time; urls
        // goes in as a list.
        val body = mapOf("content" to content, "type" to type, "feedbackType" to feedbackType, "urls" to urls).toRequestBody()
        request(
            call = { RetrofitClient.service.saveFeedback(body) },
            liveData = submitState,
            isShowDialog = true,
            loadingMessage = "提交中..."
        )
    }
}
