/*
 * Bundles three string ids, a url, a count that defaults to 1 and a boolean that defaults to true
 * into a Parcelable. writeToParcel and the companion CREATOR mirror each other field by field, so
 * their order must stay in step.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class SelfPracticeConfig(var id: String = "",var knowledgeId: String = "",
    var courseId: String = "",var count: Int = 1,
    var url: String = "",var followTeacher: Boolean = true) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(knowledgeId)
        dest.writeString(courseId)
        dest.writeInt(count)
        dest.writeString(url)
        // The boolean is written as 1 or 0. On reading, any nonzero int restores true.
        dest.writeInt(if (followTeacher) 1 else 0)
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<SelfPracticeConfig> {
        override fun createFromParcel(parcel: Parcel): SelfPracticeConfig {
            val ret=SelfPracticeConfig(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()!=0
            )

            return ret
        }

        override fun newArray(size: Int): Array<SelfPracticeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
