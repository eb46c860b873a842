package com.torsavo.cloudlearning.data.model.bean

/**
 * 班级列表
 */
data class ClassListResponse(
    val classItemList: MutableList<ClassBean>? = null
)
