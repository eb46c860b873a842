/*
 * Wraps a list of LeaveRecordResponse for parceling by writing its size and then each record
 * inline; the constructor reads the size and rebuilds that many records through
 * LeaveRecordResponse.CREATOR.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class LeaveRecordResponse2(
    var data: List<LeaveRecordResponse>, //这里使用特殊写法
) : Parcelable {
    // Element count followed by each record, as written by writeToParcel
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { LeaveRecordResponse.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(data.size)

        // Records are written without a class header, so they must be read with CREATOR directly
        // rather than readParcelable; an empty list writes only the 0.
        data.forEach { data ->
            data.writeToParcel(parcel, 0)
        }

        Unit
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LeaveRecordResponse2> {

        override fun createFromParcel(parcel: Parcel): LeaveRecordResponse2 {
            return LeaveRecordResponse2(parcel)
        }

        override fun newArray(size: Int): Array<LeaveRecordResponse2?> {
            return arrayOfNulls(size)
        }
    }

}
