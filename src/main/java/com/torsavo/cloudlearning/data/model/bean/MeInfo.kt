/*
 * Parcels a summary of four ints and two UserInfo lists, students then classes. writeToParcel
 * writes the ints, then each list as its size followed by each entry's own writeToParcel, and the
 * Parcel constructor reads in exactly that order using UserInfo.CREATOR.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class MeInfo(var remainLessons: Int,
                  var integral: Int,
                  var moreThanOneClass: Int,
                  var moreThanOneStudent: Int,
                  var students: List<UserInfo>,
                  var classes: List<UserInfo>
): Parcelable{
    // Each list is read as its size followed by its entries
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        List(parcel.readInt()) { UserInfo.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { UserInfo.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(remainLessons)
        parcel.writeInt(integral)
        parcel.writeInt(moreThanOneClass)
        parcel.writeInt(moreThanOneStudent)

        // For example, two students and one class give the sequence 2, student, student, 1, class;
        // the size tells the reader how many entries to consume.
        parcel.writeInt(students.size)
        students.forEach{ data ->
            data.writeToParcel(parcel,0)
        }

        // Classes must stay after students, since the constructor builds the students list first.
        parcel.writeInt(classes.size)
        classes.forEach{ data ->
            data.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeInfo> {
        override fun createFromParcel(parcel: Parcel): MeInfo {
            return MeInfo(parcel)
        }

        override fun newArray(size: Int): Array<MeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
