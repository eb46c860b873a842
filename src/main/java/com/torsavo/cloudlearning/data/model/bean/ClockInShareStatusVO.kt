package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Whether the check-in has been shared.
 */
@Parcelize
data class ClockInShareStatusVO(
    val status: Boolean = false
) : Parcelable
