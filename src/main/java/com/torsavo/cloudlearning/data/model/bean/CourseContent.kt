package com.torsavo.cloudlearning.data.model.bean

/**
 * One file of a course link: label shown, filePath relative to the base url, fileExt its format.
 */
data class CourseContent(
    val label: String? = "",
    val filePath: String? = "",
    val fileExt: String? = ""
)
