/*
 * Holds a timed action made of a name, a start and end time, a state and a list of LandmarkData,
 * and packs it into a Parcel by hand. The landmark list is written as a count followed by each
 * element, and createFromParcel reads that same sequence back in the same order.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Action(
    var id: String = "",
    var name: String? = "",   //动作名称
    var startTime: Int = 0,   //开始时间
    var endTime: Int = 0,     //结束时间
    var state: Int = 0,       //动作状态
    var landmarks: MutableList<LandmarkData> = arrayListOf() //关键点数据集
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(startTime)
        parcel.writeInt(endTime)
        parcel.writeInt(state)
        // This count prefix tells createFromParcel how many landmarks to read back.
        parcel.writeInt(landmarks.size)
        landmarks.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Action> {
        override fun createFromParcel(inParcel: Parcel): Action = with(inParcel) {
            Action(
                id = readString()!!,
                name = readString(),
                startTime = readInt(),
                endTime = readInt(),
                state = readInt(),
                landmarks = MutableList(readInt()) {
                    // Each element reads from the shared parcel in turn, so LandmarkData must read
                    // exactly what its writeToParcel wrote, or later elements fall out of line.
                    LandmarkData.CREATOR.createFromParcel(inParcel)
                })
        }

        override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
    }
}
