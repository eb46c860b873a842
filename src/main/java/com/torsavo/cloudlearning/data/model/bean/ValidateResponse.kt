/*
 * Carries a token and an integer success flag, defaulting to empty and zero.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code, so the missing-CREATOR lint check is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ValidateResponse(
    var token: String = "",
    var isSuccess: Int = 0
) : Parcelable
