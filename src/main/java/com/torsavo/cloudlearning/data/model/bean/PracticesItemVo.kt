/*
 * Describes one practice item with nullable text fields, an optional Action list, a type that
 * defaults to 0 and a Long duration. It is parcelled field by field, and createFromParcel reads in
 * the same order that writeToParcel writes: three strings, the action list, the type, then the
 * duration.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PracticesItemVo(
    var coverUrl : String? = "",
    var name : String? = "",
    var resourceUrl : String? = "",
    var actions : MutableList<Action>? = mutableListOf(),
    //视频类型，默认 0
    var type : Int = 0,
    var duration : Long = 0L
):Parcelable{
    override fun describeContents(): Int  =  0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(coverUrl)
            writeString(name)
            writeString(resourceUrl)
            // When the list exists, this writes a 1 marker, then the size, then each Action;
            // otherwise it writes a single 0. This keeps null and empty lists distinct, so two
            // actions write 1, 2, then both actions.
            actions?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { action -> action.writeToParcel(dest,0) }
            }?:writeInt(0)
            writeInt(type)
            writeLong(duration)
        }
    }

    companion object CREATOR: Parcelable.Creator<PracticesItemVo> {
        override fun createFromParcel(source: Parcel): PracticesItemVo {
            return PracticesItemVo(
                source.readString(),
                source.readString(),
                source.readString(),
                if(source.readInt()!=0){
                    val size = source.readInt()
                    mutableListOf<Action>().apply{
                        repeat(size){
                            add(Action.CREATOR.createFromParcel(source))
                        }
                    }
                }else {
                    null
                },
                source.readInt(),
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<PracticesItemVo?> {
            return arrayOfNulls(size)
        }

    }

}
