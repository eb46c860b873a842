/*
 * Holds one template frame: its timestamp, a template pose, a validity flag and the similarity
 * scores gathered against it. Parceling writes and reads only the timestamp, so a recreated frame
 * starts invalid with no pose and no scores.
 */
package com.torsavo.ai

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.torsavo.ai.model.Pose

@SuppressLint("ParcelCreator")
class CFrame(val timestamp: Long): Parcelable {
    var valid = false
    var pose: Pose? = null
    val scores = mutableListOf<Double>()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<CFrame> {
        override fun createFromParcel(parcel: Parcel): CFrame {
            return CFrame(parcel.readLong())
        }

        override fun newArray(size: Int): Array<CFrame?> {
            return arrayOfNulls(size)
        }
    }
}
