package com.torsavo.cloudlearning.data.model.bean

/**
 * @property classId String 班级id
 * @property classLevel String     级别
 * @property className String 班级名字
 * @property dance String 舞种
 * @property teacherName String 老师姓名
 */
data class ClassBean(val classId: String? = "",
                     val classLevel: String? = "",
                     val className: String? = "",
                     val classPeriod: String? = "",
                     val dance: String? = "",
                     val hasNewHomework: Int = 0,
                     val isIncludePractise: Int = 0,
                     val recommendedClass: Boolean = false,
                     val status: Int = 0,
                     val teacherName: String? = "",
                     var selected: Boolean = false)
