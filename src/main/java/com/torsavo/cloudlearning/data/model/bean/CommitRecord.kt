package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One check-in video a pupil committed: url is relative to the store, index counts the takes (第n遍).
 */
@Parcelize
data class CommitRecord(
    val id: String = "",
    val url: String = "",
    val commitTime: String = "",
    val index: Int = 0
) : Parcelable
