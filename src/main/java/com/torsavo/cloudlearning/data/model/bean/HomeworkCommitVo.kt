package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The homework video a pupil committed for a check-in, with who committed it.
 */
@Parcelize
data class HomeworkCommitVo(
    val homeworkCommitId: String = "",
    val homeworkVideoUrl: String? = "",
    val homeworkVideoFirstFrameUrl: String? = "",
    val commitTime: String? = "",
    val sysUserName: String? = "",
    val headUrl: String? = ""
) : Parcelable
