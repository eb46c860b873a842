/*
 * Sends profile edits as multipart requests through one private helper that shows a saving dialog.
 * Text edits report in userInfoState, which callers read through resultLiveData. The avatar
 * reports in avatarUploadState, so the screen can tell the two results apart.
 */
package com.torsavo.cloudlearning.viewmodel.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torsavo.cloudlearning.data.model.bean.UserInfo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.ResultState
import unnamed.RetrofitClient
import unnamed.request
import java.io.File

/**
 * Profile edits: each one sends the changed field alone to moresettings/updateStudentInfo, which answers with the
 * whole updated user. The avatar reports in its own LiveData.
 */
class RequestUserInfoViewModel : BaseViewModel() {

    val userInfoState = MutableLiveData<ResultState<UserInfo>>()
    val avatarUploadState = MutableLiveData<ResultState<UserInfo>>()

    fun resultLiveData(): LiveData<ResultState<UserInfo>> = userInfoState

    fun updateNickname(nickname: String) = update(userInfoState, MultipartBody.Part.createFormData("nickname", nickname))

    /**
     * The gender code travels as its decimal text; for example, 1 becomes "1".
     */
    fun updateGender(gender: Int) = update(userInfoState, MultipartBody.Part.createFormData("gender", gender.toString()))

    fun updateBirthday(birthday: String) = update(userInfoState, MultipartBody.Part.createFormData("birthday", birthday))

    fun uploadAvatar(path: String) {
        // The path is not checked here; the file is only read when the request body is written.
        val file = File(path)
        update(
            avatarUploadState,
            MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/*"), file))
        )
    }

    private fun update(liveData: MutableLiveData<ResultState<UserInfo>>, part: MultipartBody.Part) {
        // Each call sends a list holding just the one part, and the dialog shows its message while
        // the request runs.
        request(
            call = { RetrofitClient.service.updateStudentInfo(listOf(part)) },
            liveData = liveData,
            isShowDialog = true,
            loadingMessage = "保存中..."
        )
    }
}
