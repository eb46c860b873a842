/*
 * Wraps a server reply of code, message and data for ApiResponseHandle; missing fields default to
 * the code and message of ErrorType.UNKNOWN.
 */
package com.torsavo.cloudlearning.data.model.bean

import unnamed.ApiResponseHandle
import unnamed.ErrorType

/**
 * @Description: 统一返回
 */
data class ApiResponse<T> @JvmOverloads constructor(
    val resp_code: Int = ErrorType.UNKNOWN.code,
    val resp_msg: String = ErrorType.UNKNOWN.getMessage(),
    val data : T? = null
): ApiResponseHandle<T>() {
    override fun getResponseData(): T? = data

    override fun getResponseCode(): Int = resp_code

    override fun getResponseMsg(): String = resp_msg

    /**
     * Only code 0 counts as success.
     */
    override fun isSucces(): Boolean = resp_code == 0
}
