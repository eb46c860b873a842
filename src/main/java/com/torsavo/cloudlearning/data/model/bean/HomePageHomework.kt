/*
 * Holds one homework record (four strings, two Int statuses) and converts it to and from an
 * Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the six fields in
 * the same order and with the same types, because a Parcel stores no field names.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class HomePageHomework(
    var classHour: String,
    var clockInStatus: Int,
    var date: String,
    var practiceCover: String?,
    var practiceStatus: Int,
    var scheduleId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(classHour)
        dest.writeInt(clockInStatus)
        dest.writeString(date)
        // practiceCover is the only nullable field; writeString records the null and readString
        // returns it.
        dest.writeString(practiceCover)
        dest.writeInt(practiceStatus)
        dest.writeString(scheduleId)
    }

    /**
     * The !! reads assume the non-null strings came from writeToParcel; a null there throws
     * NullPointerException.
     */
    companion object CREATOR : Parcelable.Creator<HomePageHomework> {
        override fun createFromParcel(parcel: Parcel): HomePageHomework {
            return HomePageHomework(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<HomePageHomework?> {
            return arrayOfNulls(size)
        }
    }

}
