/*
 * Describes one resource item with beat, command and music practice paths and their videos. It
 * serves as a multi-type list entry whose itemType selects its view, and as a Parcelable passed
 * between components. writeToParcel and createFromParcel must list the fields in the same order,
 * since values are matched by position only.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType defaults to 102 and travels through the parcel, so a reassigned type is kept after
 * restoring.
 */
data class ResourceBean(
    val animationPointTime: Float = 0F,
    val animationVideoPackageType: String?="",
    val flag: Int = 0,
    val id: String?="",
    val knowledgeId: String?="",
    val name: String = "",
    val practiceBeatPath: String?="",  //作业拍子url
    var practiceBeatVideoPath: String?="", //作业拍子video
    val practiceCommandPath: String?="", //作业命令
    val practiceCommandVideoPath: String?="", //作业命令视频
    val practiceMusicPath: String?="", // 作业音乐
    var practiceMusicVideoPath: String?="", // 作业音乐视频
    val updateTime: String?="",
    var newest: Boolean = false,
    var contentType: Int = 0,
    override var itemType: Int = 102//条目的类型
) : MultiItemEntity, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeFloat(animationPointTime)
        parcel.writeString(animationVideoPackageType)
        parcel.writeInt(flag)
        parcel.writeString(id)
        parcel.writeString(knowledgeId)
        parcel.writeString(name)
        parcel.writeString(practiceBeatPath)
        parcel.writeString(practiceBeatVideoPath)
        parcel.writeString(practiceCommandPath)
        parcel.writeString(practiceCommandVideoPath)
        parcel.writeString(practiceMusicPath)
        parcel.writeString(practiceMusicVideoPath)
        parcel.writeString(updateTime)
        // The boolean is stored as an int, 1 or 0, and createFromParcel reads any non-zero value
        // as true.
        parcel.writeInt(if (newest) 1 else 0)
        parcel.writeInt(contentType)
        parcel.writeInt(itemType)
    }

    companion object CREATOR : Parcelable.Creator<ResourceBean> {
        override fun createFromParcel(parcel: Parcel): ResourceBean {
            // The sixth read is name, which is declared non-null; the !! throws on a null there,
            // which writeToParcel never writes because name cannot be null.
            return ResourceBean(
                parcel.readFloat(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        /**
         * Returns an array of nulls of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<ResourceBean?> {
            return arrayOfNulls(size)
        }
    }

}
