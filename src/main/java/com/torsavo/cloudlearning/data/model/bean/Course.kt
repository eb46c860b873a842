/*
 * A Parcelable course entry whose selected flag can be toggled while courseId and courseName stay
 * fixed.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Course(
    val courseId: String = "",
    val courseName: String = "",
    var selected: Boolean = false
):Parcelable
