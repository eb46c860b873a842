/*
 * Carries one student's duration, id, head image url, name and type, and flattens them into a
 * Parcel and back in a fixed field order.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PracticesTimeBoardVo(
    var duration: Long = 0L,
    var studentId: String? = "",
    var headUrl: String? = "",
    var name: String? = "",
    var type: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes the fields in constructor order, and createFromParcel reads them back by position, so
     * both methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(duration)
        parcel.writeString(studentId)
        parcel.writeString(headUrl)
        parcel.writeString(name)
        parcel.writeInt(type)
    }
    companion object CREATOR : Parcelable.Creator<PracticesTimeBoardVo> {
        /**
         * A nullable string that was written as null comes back as null, not as the empty default.
         */
        override fun createFromParcel(parcel: Parcel): PracticesTimeBoardVo {
            return PracticesTimeBoardVo(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PracticesTimeBoardVo?> {
            return arrayOfNulls(size)
        }
    }
}
