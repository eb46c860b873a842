package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 打卡详情
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ClockInDetailResponse(
    var classHour: String = "",
    var homeworkMainId: String = "",
    var lectureNumber: Int = 0,
    var practiceNumber: Int = 0,
    var todayClockInState: Int = 0,
    var clockInShareState: Int = 0,
    var clockInItemVos: ClockInItemVo = ClockInItemVo(),
    var homeworkCommitVo: HomeworkCommitVo? = null,
    var clockInShareStatusVO: ClockInShareStatusVO? = null,
    var moreCommitRecords: ArrayList<CommitRecord>? = null,
    var messages: List<Message>? = null
) : Parcelable

/**
 * 打卡项
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ClockInItemVo(
    var name: String = ""
) : Parcelable
