/*
 * Adapts a reply shaped as errorCode, errorMsg and data to ApiResponseHandle, with success meaning
 * errorCode equals 0.
 */
package com.torsavo.cloudlearning.data.model.bean

import unnamed.ApiResponseHandle

data class ApiResponseTest<T>(var errorCode: Int, var errorMsg: String, var data: T) :
    ApiResponseHandle<T>() {
    override fun getResponseCode() = errorCode

    override fun getResponseMsg() = errorMsg

    override fun isSucces(): Boolean = errorCode == 0

    override fun getResponseData() = data
}
