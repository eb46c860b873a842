/*
 * A landmark with visibility, presence and x, y, z coordinates, parceled as five floats.
 */
package com.torsavo.ai.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Landmark(
    var visibility: Float,
    var presence: Float,
    var x: Float,
    var y: Float,
    var z: Float
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is visibility, presence, x, y, z; createFromParcel passes its reads to the constructor
     * in that same order, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(visibility)
        dest.writeFloat(presence)
        dest.writeFloat(x)
        dest.writeFloat(y)
        dest.writeFloat(z)
    }

    companion object CREATOR : Parcelable.Creator<Landmark> {
        override fun createFromParcel(parcel: Parcel): Landmark {
            // Kotlin evaluates the arguments left to right, so each read lands in the matching
            // parameter.
            return Landmark(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<Landmark?> {
            return arrayOfNulls(size)
        }
    }
}
