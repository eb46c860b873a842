/*
 * Holds one person's high-five entry: a count, customer id, headUrl, status code, isSelf flag and
 * name. It is written to and read from a Parcel one field at a time.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class HighFivedInfosResponse(
    var countHighFived: Int,
    var customerId: String,
    var headUrl: String,
    var highFiveStatus: Int,
    var isSelf: Int,
    var name: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in declaration order, and createFromParcel must read the same types in
     * exactly this order, or the values shift into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(countHighFived)
        parcel.writeString(customerId)
        parcel.writeString(headUrl)
        parcel.writeInt(highFiveStatus)
        parcel.writeInt(isSelf)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<HighFivedInfosResponse> {
        /**
         * Each readString result is asserted non-null with !!, so a null string in the parcel
         * throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): HighFivedInfosResponse {
            return HighFivedInfosResponse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HighFivedInfosResponse?> {
            return arrayOfNulls(size)
        }
    }
}
