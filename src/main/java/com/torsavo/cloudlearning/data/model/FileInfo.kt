package com.torsavo.cloudlearning.data.model

/**
 *云文件信息
 */
data class FileInfo(
    val contentType: String?="",
    val createTime: String?="",
    val firstFrame: String?="",
    val firstFrameId: String?="",
    val id :String?="",
    val isImg: Boolean =true,
    val name :String?="",
    val path:String?="",
    val size:Int = 0,
    val source:String?="",
    val url:String?="",
)
