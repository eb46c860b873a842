package com.torsavo.cloudlearning.data.model.bean

/**
 * 验证码：key 随手机号、验证码一起回传
 */
data class CodeResponse(
    val key: String = ""
)
