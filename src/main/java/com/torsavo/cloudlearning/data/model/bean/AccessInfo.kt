/*
 * Carries an integer isSuccess flag, a unionid string and a nullable token, and writes them into
 * and reads them out of a Parcel by hand.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class AccessInfo(
    var isSuccess: Int = 0,
    var unionid: String = "",
    var token: String?
) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isSuccess)
        parcel.writeString(unionid)
        parcel.writeString(token)
    }

    companion object CREATOR : Parcelable.Creator<AccessInfo> {
        /**
         * The fields are read in the same order that writeToParcel wrote them. The unionid read is
         * forced non-null with !!, so a Parcel holding null there throws.
         */
        override fun createFromParcel(inParcel: Parcel): AccessInfo = with(inParcel) {
            AccessInfo(
                readInt(), readString()!!, readString()
            )
        }

        override fun newArray(size: Int): Array<AccessInfo?> = arrayOfNulls(size)
    }
}
