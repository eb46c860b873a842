/*
 * Writes and reads its one nullable string by hand, in a single slot. The companion object is
 * named CREATOR so that Android finds the static CREATOR field it needs to rebuild the object from
 * a parcel.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A class news notice on the home page (the pupil's avatar in the news row).
 */
@SuppressLint("ParcelCreator")
data class ClassNewsNotice(
    var studentHeadUrl: String? = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(studentHeadUrl)
    }

    companion object CREATOR : Parcelable.Creator<ClassNewsNotice> {
        override fun createFromParcel(parcel: Parcel): ClassNewsNotice {
            return ClassNewsNotice(parcel.readString())
        }

        override fun newArray(size: Int): Array<ClassNewsNotice?> {
            return arrayOfNulls(size)
        }
    }
}
