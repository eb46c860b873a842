/*
 * Carries a remaining-lesson count and an optional list of Schedule entries across Android
 * Parcels. writeToParcel and CREATOR must handle the fields in the same order: the count, then a
 * presence flag, then the list size and each schedule in turn.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CalendarResponse(var remainLessons: Int
                            , var schedules: MutableList<Schedule>?
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(remainLessons)
        // The 1 or 0 flag lets the reader tell a null list from an empty one; a null list writes
        // only the 0.
        schedules?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (item in it){
                item.writeToParcel(dest,0)
            }
        }?:dest.writeInt(0)
    }

    companion object  {
        @JvmField @SuppressLint("ParcelCreator")
        val CREATOR: Parcelable.Creator<CalendarResponse> = object : Parcelable.Creator<CalendarResponse> {
            override fun createFromParcel(parcel: Parcel): CalendarResponse {
                val remainLessons = parcel.readInt()
                val schedules :ArrayList<Schedule>?
                if (parcel.readInt()!=0){
                     var temp  = parcel.readInt()
                     schedules =  ArrayList(temp)
                    // Reads exactly the stored number of Schedule records, so a size of 2 runs the
                    // loop twice and takes each schedule's data in write order.
                    while (temp!=0){
                        schedules.add(Schedule.CREATOR.createFromParcel(parcel))
                        temp--
                    }
                    return CalendarResponse(remainLessons, schedules)
                }
                return CalendarResponse(remainLessons, null)
            }
            override fun newArray(size: Int): Array<CalendarResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
