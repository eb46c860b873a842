/*
 * Holds one class (班级) record with its school, teacher, dates and flags, and lets Android pass it
 * between components as a Parcelable. writeToParcel flattens the fields into a Parcel. The
 * secondary constructor reads them back in the same order, and CREATOR is what the framework calls
 * to rebuild instances and arrays.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class Classes(
        /** 班级id*/
        var classId: String,
        /** 班级level*/
        var classLevel: String,
        /** 班级名称*/
        var className: String,
        /** 班级周期*/
        var classPeriod: String,
        /** 班级状态*/
        var classStatus: Int,
        /** 班级舞种*/
        var dance: String,
        /** 预定结课时间*/
        var endClassDate: String,
        /** 加入时间*/
        var indate: String,
        /**是否有新的作业*/
        var hasNewHomework :Int,
        /**是否包含练习*/
        var isIncludePractise :Int,
        /** 学校名称*/
        var school: String,
        /** 学校id*/
        var schoolId: String,
        /** 开课日期*/
        var startClassDate: String,
        /** 状态*/
        var status:Int,
        /** 老师名称*/
        var teacherName: String
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, with ints at positions 5, 9, 10 and 14.
     * Swapping any pair shifts every later field. The !! makes a null string in the parcel throw
     * NullPointerException instead of building an object.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readString()!!
    )

    /**
     * 0 means the contents hold no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(classId)
        writeString(classLevel)
        writeString(className)
        writeString(classPeriod)
        writeInt(classStatus)
        writeString(dance)
        writeString(endClassDate)
        writeString(indate)
        writeInt(hasNewHomework)
        writeInt(isIncludePractise)
        writeString(school)
        writeString(schoolId)
        writeString(startClassDate)
        writeInt(status)
        writeString(teacherName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Classes> = object : Parcelable.Creator<Classes> {
            override fun createFromParcel(source: Parcel): Classes = Classes(source)
            // The framework fills the null slots afterwards.
            override fun newArray(size: Int): Array<Classes?> = arrayOfNulls(size)
        }
    }
}
