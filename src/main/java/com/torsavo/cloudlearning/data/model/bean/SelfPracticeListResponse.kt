/*
 * Moves a paged response holding a course id, an optional ResourceBean, a list of ResourceBean
 * records and a list of Course through a Parcel. writeToParcel emits the id, a presence flag with
 * the bean only when present, then each list as its size followed by its elements.
 * createFromParcel reads that same sequence back. Nothing from BasePage is written or read here.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class SelfPracticeListResponse(var courseId: String = "", var dance: ResourceBean? = null,
                                    var records: List<ResourceBean> = ArrayList(), var courseList: List<Course> = ArrayList()) :
         BasePage(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(courseId)
        // presence flag for the optional dance
        if(dance!=null) {
            dest.writeInt(1)
            dance!!.writeToParcel(dest, 0);
        }else dest.writeInt(0)
        // Each list is prefixed by its size so the reader knows how many elements to consume. For
        // example, two records write 2 and then both beans.
        dest.writeInt(records.size)
        records.forEach {it.writeToParcel(dest, 0);}
        dest.writeInt(courseList.size)
        courseList.forEach {it.writeToParcel(dest, 0);}

    }

    companion object CREATOR : Parcelable.Creator<SelfPracticeListResponse> {
        override fun createFromParcel(parcel: Parcel): SelfPracticeListResponse {
             var id = parcel.readString()!!;
            var it=0
            var dance:ResourceBean? = null;
            it = parcel.readInt()
            // Any nonzero flag means a ResourceBean follows. A flag of 0 leaves dance null and
            // reads nothing more for it.
            if (it != 0)dance=ResourceBean.CREATOR.createFromParcel(parcel)
             var size : Int =parcel.readInt()

            var records= mutableListOf<ResourceBean>()
            // Counts down from the written size. A size of 0 gives an empty list and consumes no
            // further data.
            while (size != 0) {
                records.add(ResourceBean.CREATOR.createFromParcel(parcel))
                size--
            }
            size =parcel.readInt()
            var courseList= mutableListOf<Course>()

            while (size != 0) {
                // Course's CREATOR is fetched reflectively from its static field and cast without
                // a check. It must read exactly what Course.writeToParcel wrote.
                courseList.add((Course::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Course>).createFromParcel(parcel))
                size--
            }

            val ret=SelfPracticeListResponse(
                id,
                dance,
                records,
                courseList

            )

            return ret
        }

        override fun newArray(size: Int): Array<SelfPracticeListResponse?> {
            return arrayOfNulls(size)
        }
    }


}
