package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 课时统计
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class CourseRemainResponse(
    var totalLessons: Int = 0,
    var boughtLessons: Int = 0,
    var givenLessons: Int = 0,
    var doneLessons: Int = 0,
    var remainingLessons: Int = 0,
    var normalLessons: Int = 0,
    var leaveLessons: Int = 0,
    var makeUpLessons: Int = 0,
    var className: String = "",
    var classTotalLessons: Int = 0,
    var classDoneLessons: Int = 0,
    var classRemainingLessons: Int = 0
) : Parcelable
