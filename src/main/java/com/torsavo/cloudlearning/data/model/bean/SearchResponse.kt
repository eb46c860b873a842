/*
 * Packs five fields into a Parcel in a fixed order: int id, string link, string name, int order,
 * int visible. The CREATOR reads them back in exactly that order, so adding, removing or
 * reordering a field must change both methods together.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class SearchResponse(
    var id: Int, var link: String,
    var name: String,
    var order: Int,var visible: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(link)
        parcel.writeString(name)
        parcel.writeInt(order)
        parcel.writeInt(visible)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResponse> {
            override fun createFromParcel(parcel: Parcel): SearchResponse {
                // The !! throws if a null string is read. Because link and name are non-null
                // Kotlin types, writeToParcel never writes null for them.
                return SearchResponse(
                    parcel.readInt(),parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt())
            }
            override fun newArray(size: Int): Array<SearchResponse?> { return arrayOfNulls(size) }
        }
    }
}
