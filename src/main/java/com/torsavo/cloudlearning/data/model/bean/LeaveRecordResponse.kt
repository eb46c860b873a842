/*
 * Carries one leave record as a Parcelable: eight class and date fields, an int status and an
 * optional nested record of the same type. writeToParcel fixes the field order, and the Parcel
 * constructor, reached through CREATOR.createFromParcel, reads that order back, so adding,
 * removing or moving a field means changing both together.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class LeaveRecordResponse(
    var attendanceLeave: LeaveRecordResponse?,
    var beginDate: String,
    var classDate: String,
    var classHour: String,
    var classId: String,
    var classTime: String,
    var classWeek: String,
    var endDate: String,
    var status: Int
) : Parcelable {
    /**
     * Each readString is followed by !!, so a null string at any of the seven string slots throws
     * NullPointerException while reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(LeaveRecordResponse::class.java.classLoader),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested attendanceLeave record (null ends the nesting) goes first, before this
        // record's own strings. The Parcel constructor reads it first, so this position must stay first.
        parcel.writeParcelable(attendanceLeave, flags)
        // All seven strings share one type, so swapping two writes here without swapping the
        // matching reads would exchange their values silently.
        parcel.writeString(beginDate)
        parcel.writeString(classDate)
        parcel.writeString(classHour)
        parcel.writeString(classId)
        parcel.writeString(classTime)
        parcel.writeString(classWeek)
        parcel.writeString(endDate)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LeaveRecordResponse> {

        override fun createFromParcel(parcel: Parcel): LeaveRecordResponse {
            return LeaveRecordResponse(parcel)
        }

        override fun newArray(size: Int): Array<LeaveRecordResponse?> {
            return arrayOfNulls(size)
        }
    }

}
