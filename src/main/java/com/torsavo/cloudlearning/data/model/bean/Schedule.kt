/*
 * Parcels a lesson by hand and nests the replacement lesson recursively. writeToParcel writes the
 * fields in declaration order, with booleans as 1 or 0 ints. createFromParcel reads them back in
 * the same order through the constructor's arguments, which Kotlin evaluates left to right. Each
 * level of nesting carries its own presence flag, so a chain of replacement lessons of any depth
 * round-trips.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * One lesson of the course schedule. attendanceSchedule is the lesson taken instead (status 6);
 * lastItem and isLight are list state set by whoever shows the row.
 */
@SuppressLint("ParcelCreator")
data class Schedule(
    var id: String = "",
    var classId: String = "",
    var status: Int = 0,
    var classDate: String? = "",
    var classWeek: String? = "",
    var classHour: String? = "",
    var classTime: String? = "",
    var beginDate: String? = "",
    var endDate: String? = "",
    var school: String? = "",
    var room: String? = "",
    var teacher: String? = "",
    var allowLeave: Int = 0,
    var allowPractice: Int = 0,
    var havePractice: Boolean = false,
    var attendanceSchedule: Schedule? = null,
    var lastItem: Boolean = false,
    var isLight: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(classId)
        parcel.writeInt(status)
        parcel.writeString(classDate)
        parcel.writeString(classWeek)
        parcel.writeString(classHour)
        parcel.writeString(classTime)
        parcel.writeString(beginDate)
        parcel.writeString(endDate)
        parcel.writeString(school)
        parcel.writeString(room)
        parcel.writeString(teacher)
        parcel.writeInt(allowLeave)
        parcel.writeInt(allowPractice)
        parcel.writeInt(if (havePractice) 1 else 0)
        // a 1/0 flag, then the nested schedule inline
        attendanceSchedule?.let {
            parcel.writeInt(1)
            // The nested writer is this same method, so the nested lesson's whole record is
            // written before the outer lastItem and isLight. Example with one nested lesson and
            // none inside it: the outer fields up to havePractice, 1, the nested fields up to
            // havePractice, 0, the nested lastItem and isLight, then the outer lastItem and
            // isLight.
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (lastItem) 1 else 0)
        parcel.writeInt(if (isLight) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Schedule> {
        override fun createFromParcel(parcel: Parcel): Schedule {
            // The flag is read in the same argument slot where it was written, so the recursive
            // call consumes the nested lesson before the outer lastItem and isLight are read. id
            // and classId are non-null when written, which the !! reads rely on.
            return Schedule(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }
}
