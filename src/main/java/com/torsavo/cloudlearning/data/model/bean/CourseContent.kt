package com.torsavo.cloudlearning.data.model.bean

/**
 * One file of a course link: label shown, filePath relative to the base url, fileExt its format.
 */
data class CourseContent(
    val label: String? = "",
    val filePath: String? = "",
    val fileExt: String? = "",
    /** Set on the first content of a link by the page that lists them. */
    var first: Boolean = false
)
