/*
 * Carries a list of IntegralRecord entries through a Parcel. writeToParcel stores the list size
 * and then each record's fields, and CREATOR reads them back in the same order to rebuild the
 * list.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class IntegralDetailResponse(
    var records: MutableList<IntegralRecord>
) : Parcelable, BasePage() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(records.size)
        records.forEach {
            // Each record writes its own fields with no class name, which matches
            // IntegralRecord.createFromParcel reading them back field by field.
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<IntegralDetailResponse> {
        override fun createFromParcel(parcel: Parcel): IntegralDetailResponse {
            var records = mutableListOf<IntegralRecord>()
            // A count of zero gives an empty list.
            repeat(parcel.readInt()) {
                var record = IntegralRecord.createFromParcel(parcel)
                records.add(record)
            }
            return IntegralDetailResponse(records)
        }

        override fun newArray(size: Int): Array<IntegralDetailResponse?> {
            return arrayOfNulls(size)
        }
    }

}
