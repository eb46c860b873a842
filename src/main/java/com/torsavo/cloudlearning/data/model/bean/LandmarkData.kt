/*
 * Packs a list of Landmark objects and a time value into a Parcel and rebuilds them. The list size
 * goes first, then each landmark, then time, and CREATOR reads them back in that order.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.torsavo.ai.model.Landmark

@SuppressLint("ParcelCreator")
data class LandmarkData(var landmark: MutableList<Landmark> = mutableListOf(),var time:Int=0):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(landmark.size)
        // writeParcelable also stores each landmark's class name, so reading them back needs a
        // class loader.
        landmark.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(time)
    }

    companion object CREATOR: Parcelable.Creator<LandmarkData>{
        override fun createFromParcel(parcel: Parcel): LandmarkData {
            var landmarks = mutableListOf<Landmark>()
            var size = parcel.readInt()
            repeat(size){
                // If the parcel holds a null entry, !! throws NullPointerException.
                landmarks.add(parcel.readParcelable(LandmarkData::class.java.classLoader)!!)
            }
            var time = parcel.readInt()
            return LandmarkData(landmarks,time)
        }

        override fun newArray(size: Int): Array<LandmarkData?> {
            return arrayOfNulls(size)
        }
    }
}
