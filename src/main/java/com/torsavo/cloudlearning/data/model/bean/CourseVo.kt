/*
 * Holds a course name together with its list of practice entries.
 */
package com.torsavo.cloudlearning.data.model.bean

data class CourseVo(
    val courseName: String,
    val practiceListVos: List<PracticeListVo>
)
