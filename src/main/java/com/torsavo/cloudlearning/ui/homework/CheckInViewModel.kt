/*
 * Sends the homework check-in screen's network requests and holds their results. Each request
 * method builds a body, either multipart form parts for file uploads or key/value bodies
 * otherwise, and passes a RetrofitClient.service call to request along with the private
 * UnPeekLiveData that will receive the ResultState. Screens read results through the getter
 * methods, which return those same LiveData instances. The ObservableParcelable fields are
 * declared for data binding but are not assigned anywhere in this class.
 */
package com.torsavo.cloudlearning.ui.homework

import android.net.Uri

import androidx.databinding.ObservableParcelable

import com.torsavo.cloudlearning.data.model.bean.ClockInDetailResponse
import com.torsavo.cloudlearning.data.model.bean.ClockInResponse
import com.torsavo.cloudlearning.data.model.bean.ClockInShareInfo
import com.torsavo.cloudlearning.data.model.bean.ClockInShareStatusVO
import com.torsavo.cloudlearning.data.model.bean.HomeworkCommitVo
import com.torsavo.cloudlearning.data.model.bean.PracticesTimeBoardVo

import kotlinx.coroutines.Job

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import com.blankj.utilcode.util.UriUtils
import unnamed.toRequestBody
import unnamed.RequestBodyBuilder
import unnamed.RetrofitClient
import unnamed.request
import unnamed.ResultState

class CheckInViewModel : BaseViewModel() {
    val clockInDetail = ObservableParcelable<ClockInDetailResponse>()
    val homeworkCommit = ObservableParcelable<HomeworkCommitVo>()

    val shareStatus = ObservableParcelable<ClockInShareStatusVO>()

    /**
     * Each request method targets exactly one of these holders. The exception is receiptLiveData,
     * which both read-receipt methods write to and which has no getter here.
     */
    private val checkInDetailLiveData = UnPeekLiveData<ResultState<ClockInDetailResponse>>()
    private val shareInfoLiveData = UnPeekLiveData<ResultState<ClockInShareInfo>>()
    private val messageLiveData = UnPeekLiveData<ResultState<Boolean>>()
    private val receiptLiveData = UnPeekLiveData<ResultState<Boolean>>()
    private val commitLiveData = UnPeekLiveData<ResultState<ClockInResponse>>()
    private val practiceDurationLiveData =
        UnPeekLiveData<ResultState<List<PracticesTimeBoardVo>>>()


    fun getPracticeDurationLiveData(): UnPeekLiveData<ResultState<List<PracticesTimeBoardVo>>> {
        return practiceDurationLiveData
    }


    /**
     * Builds a form-type multipart request with three text parts followed by the file part. For
     * example, classHour "3" and duration "120" are sent as plain form fields next to the file.
     * Unlike the other request methods, it returns the Job from request, so the caller can cancel
     * or wait on the upload.
     */
    fun commitClockInData(
        homeworkMainId: String,
        classHour: String,
        duration: String,
        filename: String,
        fileBody: RequestBody,
    ): Job {

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart(
            "classHour",
            classHour
        )
        builder.addFormDataPart(
            "homeworkMainId",
            homeworkMainId
        )
        builder.addFormDataPart(
            "duration",
            duration
        )
        //文件：BODY
        builder.addFormDataPart(
            "file", filename,
            fileBody
        )
        // Only the list of individual parts is passed on, because uploadClockIn takes parts rather
        // than a single built MultipartBody.
        val parts = builder.build().parts()
        return request(
            call = {
                RetrofitClient.service.uploadClockIn(parts)
            },
            liveData = commitLiveData
        )
    }

    fun getShareUrl(
        classHour: String,
        coverPath: String,
        filePath: String,
        scheduleId: String,
        title: String
    ) {

        // The share parameters go into one key/value body. Note that classHour is sent under the
        // key "classhourName" here, not "classHour" as in the other requests.
        val requestBody = RequestBodyBuilder.create()
            .add("classhourName", classHour)
            .add("coverPath", coverPath)
            .add("filePath", filePath)
            .add("scheduleId", scheduleId)
            .add("title", title)
            .build()


        // The loading dialog is shown for this request, and its result lands in shareInfoLiveData.
        request(
            call = {
                RetrofitClient.service.saveClockInShare(requestBody)
            },
            liveData = shareInfoLiveData,
            isShowDialog = true,
            loadingMessage = "生成连接中..."
        )


    }

    override fun onCleared() {
        super.onCleared()

    }

    fun getCommitLiveData(): UnPeekLiveData<ResultState<ClockInResponse>> {
        return commitLiveData
    }

    fun getShareInfoLiveData(): UnPeekLiveData<ResultState<ClockInShareInfo>> {
        return shareInfoLiveData
    }

    fun uploadAudio(fileUri: Uri, duration: Int, homeworkCommitId: String) {
        val file = UriUtils.uri2File(fileUri)

        val fileBody: RequestBody = RequestBody.create(
            MediaType.parse("audio/*"),
            file
        )
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The Int duration is sent as text, so a duration of 42 becomes the form value "42".
        builder.addFormDataPart(
            "duration",
            duration.toString()
        )
        builder.addFormDataPart(
            "homeworkCommitId",
            homeworkCommitId
        )
        //文件：BODY
        builder.addFormDataPart(
            "file", file.name,
            fileBody
        )
        // As in commitClockInData, the list of parts is passed on rather than a single body.
        val requestBody = builder.build().parts()

        request(
            call = {
                RetrofitClient.service.addMessage(requestBody)
            },
            liveData = messageLiveData,
            isShowDialog = true,
            loadingMessage = "消息发送中..."
        )
    }

    fun getMessageLiveData(): UnPeekLiveData<ResultState<Boolean>> {
        return messageLiveData
    }


    fun getClockInDetail(
        scheduleId: String,
        classHour: String
    ) {
        // The schedule and class hour together select the check-in detail, and the result is
        // delivered to checkInDetailLiveData.
        val requestBody = RequestBodyBuilder.create()
            .add("scheduleId", scheduleId)
            .add("classHour", classHour)
            .build()
        request(
            call = {
                RetrofitClient.service.getClockInDetail(requestBody)
            },
            liveData = checkInDetailLiveData,
            isShowDialog = true,
            loadingMessage = "加载中..."
        )
    }

    fun getCheckInDetailLiveData(): UnPeekLiveData<ResultState<ClockInDetailResponse>> {
        return checkInDetailLiveData
    }

    fun getPracticeDurationList(scheduleId: String) {

        // Runs in the background with no dialog. The single-entry map is turned into a request
        // body by the toRequestBody extension.
        request(
            call = {
                RetrofitClient.service.getPracticesTimeBoard(
                    mapOf(
                            "scheduleId" to scheduleId
                        ).toRequestBody()
                )
            },
            liveData = practiceDurationLiveData,
            isShowDialog = false
        )
    }


    /**
     * Marks a batch of messages as read by serializing the whole id list into one body.
     */
    fun receiptMessages(
        messages: List<String>
    ) {
        request(
            call = {
                RetrofitClient.service.submitVoiceReadReceipt(
                    messages.toRequestBody()
                )
            },
            liveData = receiptLiveData,
            isShowDialog = false
        )
    }

    /**
     * Marks a single message as read by sending its id under the key "id". It writes to the same
     * receiptLiveData as receiptMessages.
     */
    fun receiptMessage(
        id: String
    ) {
        request(
            call = {
                RetrofitClient.service.setMessageRead(
                    mapOf(
                            "id" to id
                        ).toRequestBody()
                )
            },
            liveData = receiptLiveData,
            isShowDialog = false
        )

    }
}
