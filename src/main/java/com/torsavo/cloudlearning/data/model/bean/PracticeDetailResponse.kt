/*
 * Holds a practice detail record (a board list, an item list and several counters) and lets
 * Android pass it between components through a Parcel. writeToParcel writes the fields in a fixed
 * order, with each list written as a size followed by its elements. The Parcel constructor reads
 * them back in that same order. CREATOR is the hook the framework calls to rebuild instances, so
 * any added or reordered field must change in both places together.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PracticeDetailResponse(
    var practicesTimeBoardVos: MutableList<PracticesTimeBoardVo> = mutableListOf(),
    var classHour: String? = "",
    var lectureNumber: Int = 0,
    var courseName: String? = "",
    var count: Int = 0,
    var clockInCount: Int = 0,
    var duration: Int = 0,
    var rank: Int = 0,// 我的排名
    var doneCount: Int = 0,
    var todayClockInState : Int = 0,
    var clockInStatus :Int = 0,
    var practiceShareState : Int = 0,
    var hasSubmit  : Boolean = false,
    var homeworkMainId  : String? = "",
    var scheduleId  : String? = "",
    var practicesItemVos : MutableList<PracticesItemVo> =  mutableListOf(),
    var  totalCount : Int = 0,
) : Parcelable {
    /**
     * Reads are positional, so this argument order must mirror writeToParcel exactly; one mismatch
     * shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<PracticesTimeBoardVo>().apply {
            // The count written first by writeToParcel; a count of 0 yields an empty list.
            val size = parcel.readInt()
            repeat(size) {
                // Each element is rebuilt by its own CREATOR, which must consume exactly what its
                // writeToParcel produced.
                add(PracticesTimeBoardVo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        mutableListOf<PracticesItemVo>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(PracticesItemVo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(practicesTimeBoardVos.size)
        practicesTimeBoardVos.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(classHour)
        parcel.writeInt(lectureNumber)
        parcel.writeString(courseName)
        parcel.writeInt(count)
        parcel.writeInt(clockInCount)
        parcel.writeInt(duration)
        parcel.writeInt(rank)
        parcel.writeInt(doneCount)
        parcel.writeInt(todayClockInState)
        parcel.writeInt(clockInStatus)
        parcel.writeInt(practiceShareState)
        // Stored as an int: true becomes 1 and false 0, and the reader treats any nonzero value as
        // true.
        parcel.writeInt(if (hasSubmit) 1 else 0)
        parcel.writeString(homeworkMainId)
        parcel.writeString(scheduleId)
        // Size prefix for the second list, consumed by the constructor's loop just before
        // totalCount.
        parcel.writeInt(practicesItemVos.size)
        practicesItemVos.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(totalCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PracticeDetailResponse> {
        override fun createFromParcel(parcel: Parcel): PracticeDetailResponse =
            PracticeDetailResponse(parcel)

        /**
         * Returns an array of nulls of the requested length, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<PracticeDetailResponse?> =
            arrayOfNulls(size)
    }
}
