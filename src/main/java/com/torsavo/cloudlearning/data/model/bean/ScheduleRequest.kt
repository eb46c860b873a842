/*
 * Carries an int type code and a nested Schedule across Android Parcels. writeToParcel emits the
 * int and then the Schedule's own fields inline, and CREATOR reads them back in that same order.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ScheduleRequest(
    var type: Int,
    var studentSchedule: Schedule
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        // No presence marker is written, so the Schedule must be non-null. Its CREATOR must also
        // consume exactly what its writeToParcel emits, or any later reads from the same parcel
        // shift.
        studentSchedule.writeToParcel(parcel,0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScheduleRequest> {
            override fun createFromParcel(parcel: Parcel): ScheduleRequest {
                return ScheduleRequest(
                    parcel.readInt(),
                    Schedule.CREATOR.createFromParcel(parcel)) }
            override fun newArray(size: Int): Array<ScheduleRequest?> { return arrayOfNulls(size) }
        }
    }
}
