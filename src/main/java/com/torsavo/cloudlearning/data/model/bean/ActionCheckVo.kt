/*
 * Holds the texts, image resource ids and animation resource ids for a left, right and middle
 * slot, plus an action type and a global animation flag, and makes them Parcelable so they can
 * travel in an Intent or Bundle. writeToParcel and createFromParcel must handle the twelve fields
 * in the same order.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class ActionCheckVo(
    var type: Int = 0,
    var leftDes: String = "",
    var leftImgRes: Int = 0,    // 图片
    var leftRawJson: Int = 0,   // 动画文件
    var rightDes: String = "",
    var rightImgRes: Int = 0,
    var rightRawJson: Int = 0,
    var midDes: String = "",
    var midImgRes: Int = 0,
    var midRawJson: Int = 0,

    var actionType: Int = 0,   // 动作类型
    var needGlobalAnim: Boolean = false,    // 是否需要全局动画
):Parcelable{

    /**
     * Fields are written in constructor order, so any new field must be added at the same position
     * here and in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(leftDes)
        parcel.writeInt(leftImgRes)
        parcel.writeInt(leftRawJson)
        parcel.writeString(rightDes)
        parcel.writeInt(rightImgRes)
        parcel.writeInt(rightRawJson)
        parcel.writeString(midDes)
        parcel.writeInt(midImgRes)
        parcel.writeInt(midRawJson)
        parcel.writeInt(actionType)
        // The flag is stored as an Int, 1 for true and 0 for false, and read back as true for any
        // nonzero value.
        parcel.writeInt(if (needGlobalAnim) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionCheckVo> {
        override fun createFromParcel(parcel: Parcel): ActionCheckVo {
            return ActionCheckVo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ActionCheckVo?> {
            return arrayOfNulls(size)
        }
    }
}
