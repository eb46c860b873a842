/*
 * Holds a text and a suffix that are shown together as a marquee message, and passes both strings
 * through an Android Parcel in a fixed order.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.torsavo.cloudlearning.R
import unnamed.AppContextHolder
import unnamed.ColoredTextBuilder

@SuppressLint("ParcelCreator")
data class Carousel(var content: String
                    , var integral: String//10积分
                    ):Parcelable {
    /**
     * Colors only the appended integral part of the joined text: with content "Join" (4
     * characters) and integral "+10", the span runs from index 4 to 7.
     */
    fun marqueeMessage():CharSequence{
        val content = content+integral
       return ColoredTextBuilder(content)
                .applyColorSpan(
                        AppContextHolder.getApplication(),
                        this.content.length,
                        content.length,
                        R.color.orangeFF7D2F
                )
               .getBuilder()
    }
    override fun describeContents()= 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(integral)
    }

    companion object  {
        @JvmField @SuppressLint("ParcelCreator")
        val CREATOR: Parcelable.Creator<Carousel> = object : Parcelable.Creator<Carousel> {
            override fun createFromParcel(parcel: Parcel): Carousel {
                // Reads the strings back in write order; the non-null assertions throw if either
                // string was written as null.
                return Carousel(parcel.readString()!!,parcel.readString()!!)
            }
            override fun newArray(size: Int): Array<Carousel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
