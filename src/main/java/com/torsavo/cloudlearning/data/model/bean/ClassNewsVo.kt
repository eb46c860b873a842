/*
 * Parcels its five fields by hand. writeToParcel writes them in declaration order and CREATOR
 * reads them back in the same order, so adding or moving a field means changing both places
 * together.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A class news post: type 0 is text in content, any other type is a video whose path is content.
 */
@SuppressLint("ParcelCreator")
data class ClassNewsVo(
    var type: Int = 0,
    var content: String = "",
    var publishTime: String = "",
    var studentName: String? = "",
    var studentHeadUrl: String? = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(content)
        dest.writeString(publishTime)
        dest.writeString(studentName)
        dest.writeString(studentHeadUrl)
    }

    companion object CREATOR : Parcelable.Creator<ClassNewsVo> {
        override fun createFromParcel(parcel: Parcel): ClassNewsVo {
            // content and publishTime are non-null when written, so the !! reads hold for parcels
            // this class wrote. The two nullable name fields are read as they are.
            return ClassNewsVo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ClassNewsVo?> {
            return arrayOfNulls(size)
        }
    }
}
