/*
 * Drives a phone-number change over three endpoints. getCode asks for a message code for a phone,
 * validate checks a code against a key, and resetMobile submits the new phone with code, key and
 * validKey. Each method builds its body with RequestBodyBuilder before calling request. Each
 * result goes to its own LiveData, so the screen can react to each step separately.
 */
package com.torsavo.cloudlearning.viewmodel.request

import androidx.lifecycle.MutableLiveData

import unnamed.ResultState
import unnamed.RetrofitClient
import com.torsavo.cloudlearning.data.model.bean.CodeResponse
import com.torsavo.cloudlearning.data.model.bean.ValidateResponse
import unnamed.RequestBodyBuilder
import unnamed.request

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestMobileViewModel : BaseViewModel() {

    val resetMobileLiveData = MutableLiveData<ResultState<Boolean>>()
    val validateLiveData = MutableLiveData<ResultState<ValidateResponse>>()
    val codeLiveData = MutableLiveData<ResultState<CodeResponse>>()

    fun getCode(phone: String){
        // The body is built once, outside the call lambda, so the lambda captures a finished body
        // rather than the raw phone string.
        val body = RequestBodyBuilder
            .create()
            .add("phone", phone)
            .build()
        request(
            call = { RetrofitClient.service.getMessageCodes(body) },
            liveData = codeLiveData,
            isShowDialog = true,
            loadingMessage = "获取验证码..."
        )
    }

    fun resetMobile(code:String, key:String, phone:String,validKey:String){
        // All four values are added as given, with no emptiness check, so a blank code or validKey
        // is still sent.
        val body = RequestBodyBuilder
            .create()
            .add("code", code)
            .add("key", key)
            .add("phone", phone)
            .add("validKey", validKey)
            .build()
        request(
            call = { RetrofitClient.service.updatePhone(body) },
            liveData = resetMobileLiveData,
            isShowDialog = true,
            loadingMessage = "更改中..."
        )
    }

    fun validate(code:String, key:String){
        val body = RequestBodyBuilder
            .create()
            .add("code", code)
            .add("key", key)
            .build()
        request(
            call = { RetrofitClient.service.validate(body) },
            liveData = validateLiveData,
            isShowDialog = true,
            loadingMessage = "校验中..."
        )
    }


}
