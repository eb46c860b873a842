/*
 * Holds one homework entry for a multi-type list adapter; it implements MultiItemEntity, so its
 * itemType selects the row layout.
 */
package com.torsavo.cloudlearning.data.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every property has a default, so an instance can be built with no arguments, and the var
 * properties can be changed later.
 */
data class HomeworkListBean(
    val classHour: String = "",
    val classHourId: String = "",
    var clockInStatus: Int = 0,
    var courseName: String = "",
    val courseId: String = "",
    val date: String = "",
    val hasNewMessage: Int = 0,
    var isCursorPosition: Boolean = false,
    val lectureNumber: Int = 0,
    var lockStatus: Int = 0,
    val practiceCover: String = "",
    var practiceStatus: Int = 0,
    var practiceNumber: Int = 0,
    val scheduleId: String = "",
    override var itemType: Int = 0,
    var positionType: Int = 0,
    var contentPosition: Int = 0,
    var groupIndex: Int = 0,
) : MultiItemEntity
