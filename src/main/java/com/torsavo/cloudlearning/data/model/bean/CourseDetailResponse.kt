package com.torsavo.cloudlearning.data.model.bean

/**
 * 课程详情
 */
data class CourseDetailResponse(
    val courseLinks: MutableList<CourseLink>? = null
)
