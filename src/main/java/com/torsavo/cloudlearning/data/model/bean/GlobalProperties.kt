/*
 * Carries one student's profile and current-class fields as strings. Only studentId is
 * non-nullable, and every field has a default. toMap turns these fields into a read-only map keyed
 * by snake_case names, so each property can be read as a key/value pair.
 */
package com.torsavo.cloudlearning.data.model.bean

/**
 * Global student properties, convertible to a key/value map.
 */
data class GlobalProperties(
    val birthDate: String? = "", // 出生日期
    val classDance: String? = "", // 学生目前班级舞种
    val classLevel: String? = "", // 学生目前班级级别
    val className: String? = "", // 学生目前班级名字
    val classNo: String? = "", // 学生目前班级编号
    val customerId: String? = "", // 用户id
    val gender: String? = "", // 学生性别
    val phoneNumber: String? = "", // 手机号码
    val school: String? = "", // 学生在读学校
    val studentId: String = "", // 学生id
    val studentLevel: String? = "", // 学生等级
    val studentName: String? = "", // 学生姓名
    val studentNum: String? = "", // 学员编号id
    val studentStatus: String? = "", // 学生学习状态
    val studentType: String? = "", // 学生类别
    val totalSemesters: String? = "" // 学生累计学习学期数
) {

    /**
     * Builds the map one entry at a time and gives each property its own key. For example, gender
     * is stored under student_sex and phoneNumber under mobile_phone. A field that holds null
     * keeps null as its value.
     */
    fun toMap(): Map<String, Any?> {
        // mapOf keeps the entries in the order they are written here, so iterating the result
        // yields student_birth_date first and student_accumulative_study_semesters last.
        return mapOf(
            // 将属性添加到 hashMap 中
            "student_birth_date" to birthDate,
            "student_currently_class_dance" to classDance,
            "student_currently_class_level" to classLevel,
            "student_currently_class_name" to className,
            "student_currently_class_no" to classNo,
            "customer_id" to customerId,
            "student_sex" to gender,
            "mobile_phone" to phoneNumber,
            "student_school" to school,
            "student_id" to studentId,
            "student_level" to studentLevel,
            "student_name" to studentName,
            "student_status" to studentStatus,
            "student_type" to studentType,
            "student_accumulative_study_semesters" to totalSemesters
        )
    }
}
