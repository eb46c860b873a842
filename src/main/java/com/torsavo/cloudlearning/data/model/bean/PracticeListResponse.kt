/*
 * Carries a homework flag as an Int and a list of CourseVo entries.
 */
package com.torsavo.cloudlearning.data.model.bean

data class PracticeListResponse(val hasNewHomework: Int, val courses: List<CourseVo>)
