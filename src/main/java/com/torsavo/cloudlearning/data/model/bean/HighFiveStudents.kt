/*
 * Makes a mutable list of high-five records that can pass through an Android Parcel. writeToParcel
 * writes a marker int, then the elements with writeTypedList. CREATOR reads them back in that same
 * order and rebuilds each element with HighFivedInfosResponse.CREATOR.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcel
import android.os.Parcelable

class HighFiveStudents : ArrayList<HighFivedInfosResponse>(), Parcelable {
    /**
     * These overrides only call the ArrayList versions, so the list behaves exactly like a plain
     * ArrayList.
     */
    override val size: Int
        get() = super.size

    override fun contains(element: HighFivedInfosResponse): Boolean = super.contains(element)

    override fun indexOf(element: HighFivedInfosResponse): Int = super.indexOf(element)

    override fun lastIndexOf(element: HighFivedInfosResponse): Int = super.lastIndexOf(element)

    override fun removeAt(index: Int): HighFivedInfosResponse = super.removeAt(index)

    override fun remove(element: HighFivedInfosResponse): Boolean = super.remove(element)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A marker int is written, followed by the list elements. createFromParcel reads it back, and any
        // nonzero value yields a new instance holding those elements.
        parcel.writeInt(1)
        parcel.writeTypedList(this)
    }

    companion object CREATOR : Parcelable.Creator<HighFiveStudents> {
        override fun createFromParcel(parcel: Parcel): HighFiveStudents? {
            // A zero marker returns null instead of a list, but writeToParcel always writes 1, so
            // its own output never reaches that branch.
            return if (parcel.readInt() != 0) HighFiveStudents().apply {
                parcel.readTypedList(this, HighFivedInfosResponse.CREATOR)
            } else null
        }

        override fun newArray(size: Int): Array<HighFiveStudents?> {
            return arrayOfNulls(size)
        }
    }
}
