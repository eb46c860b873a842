/*
 * Holds one student's profile data in a data class, with every field read-only except the selected
 * flag.
 */
package com.torsavo.cloudlearning.data.model.bean

/**
 * Each property has a default, so an instance can be built with no arguments; selected is a var
 * but still counts in equals and hashCode.
 */
data class UserInfoItem(
    val ageStr: String = "",
    val belongSchool: MutableList<String> = ArrayList(),
    val belongSchoolName: String = "",
    val birthday: String = "",
    val customerId: String = "",
    val gradeExamationLevel: String = "",
    val headUrl: String = "",
    val integral: Int = 0,
    val name: String = "",
    val nickName: String = "",
    val studentId: String = "",
    val studentNum: String = "",
    val studentSex: Int = 0,
    val studentTel: String = "",
    val studentstatus: String = "",
    var selected:Boolean=false
)
