package com.torsavo.cloudlearning.data.model.bean

/**
 * 最新版本
 */
data class UpdateBean(
    val versionUrl: String = "",
    val versionCode: Int = 0,
    val versionName: String = "",
    val appSize: Long = 0,
    val describe: String = "",
    val status: Int = 0
)
