/*
 * Carries a media URI, a cache flag and a resize mode, and packs them into an Android Parcel field
 * by field.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PlayerVo(
    var uri: Uri? = null,
    var useCache: Boolean = false,
    var resizeMode: Int = 0
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel; useCache is written as 1 or
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeInt(if (useCache) 1 else 0)
        parcel.writeInt(resizeMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerVo> {
        /**
         * Reads fields back in write order; any nonzero int restores useCache as true.
         */
        override fun createFromParcel(parcel: Parcel): PlayerVo = PlayerVo(
            uri = parcel.readParcelable(PlayerVo::class.java.classLoader),
            useCache = parcel.readInt() != 0,
            resizeMode = parcel.readInt()
        )

        override fun newArray(size: Int): Array<PlayerVo?> = arrayOfNulls(size)
    }

}
