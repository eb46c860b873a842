/*
 * A body part's position with visibility and presence scores, parceled as the part's enum name,
 * then the position's two floats, then visibility and presence.
 */
package com.torsavo.ai.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import unnamed.BodyPart

@SuppressLint("ParcelCreator")
data class KeyPoint(
    var bodyPart: BodyPart = BodyPart.NOSE,
    var position: Position = Position(),
    var visibility: Float = 0f,
    var presence: Float = 0f
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bodyPart.name)
        // Writes the position inline rather than as a nested parcelable.
        position.writeToParcel(parcel, 0)
        parcel.writeFloat(visibility)
        parcel.writeFloat(presence)
    }

    companion object CREATOR : Parcelable.Creator<KeyPoint> {
        override fun createFromParcel(parcel: Parcel): KeyPoint {
            // Reads must follow the write order; valueOf throws if the stored name is not a
            // BodyPart constant.
            return KeyPoint(
                BodyPart.valueOf(parcel.readString()!!),
                Position.CREATOR.createFromParcel(parcel),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<KeyPoint?> {
            return arrayOfNulls(size)
        }
    }
}
