/*
 * Groups a course with one practice class's details, all defaulting to empty strings, and carries
 * that class's homework entries in a mutable practiceListVos list.
 */
package com.torsavo.cloudlearning.data.model.bean

data class CourseBean(
    val courseName: String = "",
    val courseId: String = "",
    val practiceClassCode: String = "",
    val practiceClassName: String = "",
    val practiceClassYear: String = "",
    val practiceClassTerm: String = "",
    val practiceClassDanceType: String = "",
    val practiceClassLevel: String = "",
    val practiceListVos: MutableList<HomeworkListBean> = mutableListOf()
)
