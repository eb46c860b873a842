/*
 * Combines counters, a string list, three lists of nested Parcelable records and a UserInfo into
 * one object that can travel through an Android Parcel. writeToParcel writes the five Ints, the
 * string list, then each nested list as a count followed by its elements, and finally the student.
 * createFromParcel reads them back in exactly that order. If the order or a nested type's layout
 * changes in one method but not in the other, every later read goes out of alignment.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class HomeResponse(
    var continuousDays: Int = 0,
    var duration: Int = 0,
    var sumDays: Int = 0,
    var finishNumber: Int = 0,
    var sumNumber: Int = 0,
    var practiceMessage: MutableList<String>,
    var carousels: MutableList<Carousel>,
    var homePageHomeworks: MutableList<HomePageHomework>,
    var classNewsNotices: MutableList<ClassNewsNotice>,
    var student: UserInfo
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(continuousDays)
        dest.writeInt(duration)
        dest.writeInt(sumDays)
        dest.writeInt(finishNumber)
        dest.writeInt(sumNumber)
        dest.writeStringList(practiceMessage)
        // Each list is written as its size first so the reader knows how many records to decode.
        // For example, two carousels produce 2 followed by both records.
        dest.writeInt(carousels.size)
        carousels.forEach {
            it.writeToParcel(dest, 0)
        }
        dest.writeInt(homePageHomeworks.size)
        homePageHomeworks.forEach {
            it.writeToParcel(dest, 0)
        }
        dest.writeInt(classNewsNotices.size)
        classNewsNotices.forEach {
            it.writeToParcel(dest, 0)
        }
        // student is written last and has no null marker, so the reader always builds a UserInfo.
        student.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<HomeResponse> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads happen in the same
         * order as the writes.
         */
        override fun createFromParcel(parcel: Parcel): HomeResponse {
            return HomeResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                mutableListOf<Carousel>().apply {
                    // This count is the carousels.size written earlier. A count of 0 leaves the
                    // list empty.
                    var size = parcel.readInt()
                    repeat(size) {
                        this.add(Carousel.CREATOR.createFromParcel(parcel))
                    }

                },
                mutableListOf<HomePageHomework>().apply {
                    var size = parcel.readInt()
                    repeat(size) {
                        this.add(HomePageHomework.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<ClassNewsNotice>().apply {
                    var size = parcel.readInt()
                    repeat(size) {
                        this.add(ClassNewsNotice.CREATOR.createFromParcel(parcel))
                    }
                },
                UserInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HomeResponse?> {
            return arrayOfNulls(size)
        }
    }

}
