/*
 * A 2D point parceled as x then y; KeyPoint embeds it by calling its writeToParcel and CREATOR
 * directly.
 */
package com.torsavo.ai.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Position(
    var x: Float = 0f,
    var y: Float = 0f
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
    }

    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            // Arguments are evaluated left to right, so the first float read becomes x.
            return Position(parcel.readFloat(), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }

}
