/*
 * Holds one chat message so that Android components can pass it through a Parcel and a multi-type
 * list adapter can show it. When Gson fills it from JSON, it also accepts the alternate keys
 * voiceDuration, teacherHeadUrl and teacherName. writeToParcel and Creator.createFromParcel must
 * read and write the fields in the same order. The adapter chooses a row layout from messageType,
 * which it gets through itemType.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 消息
 */
@SuppressLint("ParcelCreator")
data class Message(

    var id: String = "",

    var role: Int = 0,

    var textContent: String? = "",

    var voiceUrl: String? = "",

    @SerializedName(value = "duration", alternate = ["voiceDuration"])
    var duration: Long = 0L,

    var readMark: Int = 0,

    var time: String = "",

    var messageType: Int = 1,

    // 老师
    @SerializedName(value = "headUrl", alternate = ["teacherHeadUrl"])
    var headUrl: String? = "",

    // 老师
    @SerializedName(value = "userName", alternate = ["teacherName"])
    var userName: String? = "",

    var isPlaying: Boolean = false

) : Parcelable ,MultiItemEntity{

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(role)
        parcel.writeString(textContent)
        parcel.writeString(voiceUrl)
        parcel.writeLong(duration)
        parcel.writeInt(readMark)
        parcel.writeString(time)
        parcel.writeInt(messageType)
        parcel.writeString(headUrl)
        parcel.writeString(userName)
        // A Parcel has no boolean writer here, so isPlaying is stored as 1 or 0, and
        // createFromParcel turns any nonzero value back into true.
        parcel.writeInt(if (isPlaying) 1 else 0)
    }

    /**
     * With TEXT, VOICE and IMAGE as values, messageType is the adapter's view type, and the
     * default 1 means TEXT.
     */
    override val itemType: Int
        get() = messageType

    class Creator : Parcelable.Creator<Message> {
        /**
         * Reads the values positionally, in exactly the order writeToParcel wrote them, and id and
         * time are read with !! because they are non-null properties.
         */
        override fun createFromParcel(parcel: Parcel) = Message(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = Creator()

        const val TEXT = 1

        const val VOICE = 2

        const val IMAGE = 3
    }
}
