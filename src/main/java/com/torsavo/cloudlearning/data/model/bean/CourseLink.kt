package com.torsavo.cloudlearning.data.model.bean

/**
 * A named group of course contents in a lesson's detail.
 */
data class CourseLink(
    val linkName: String? = "",
    val contents: List<CourseContent> = ArrayList()
)
