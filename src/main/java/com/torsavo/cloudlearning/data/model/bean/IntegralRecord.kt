/*
 * Holds one integral change record that is written to a Parcel field by field and rebuilt by
 * CREATOR. IntegralDetailResponse calls both methods directly for each entry in its list.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class IntegralRecord(
    var changeTime: String,
    var exchange: String,
    var integral: String,
    var position: String,
    var reason: String,
    var reasonType: Int,
    var type: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is five strings, then reasonType and type. createFromParcel must read in
     * exactly this order, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(changeTime)
        parcel.writeString(exchange)
        parcel.writeString(integral)
        parcel.writeString(position)
        parcel.writeString(reason)
        parcel.writeInt(reasonType)
        parcel.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<IntegralRecord> {
        override fun createFromParcel(parcel: Parcel): IntegralRecord {
            // Each !! throws NullPointerException if the parcel holds a null string at that spot.
            return IntegralRecord(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<IntegralRecord?> {
            return arrayOfNulls(size)
        }
    }
}
