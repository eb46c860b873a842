/*
 * Holds one user's profile as a mutable data class whose fields all have defaults, and makes it
 * Parcelable so Android can pass it between components. writeToParcel writes the 25 fields in
 * constructor order, and CREATOR reads them back in that same order as positional constructor
 * arguments, so the two lists must change together.
 */
package com.torsavo.cloudlearning.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 *用户信息
 */
@SuppressLint("ParcelCreator")
data class UserInfo(
    var birthday:String?="",
    var classId:String="",
    var classLevel:String="",
    var className:String="",
    var customerId:String="",
    var dance:String="",
    var gender:Int=0,
    var headUrl:String="",      //头像地址
    var integral:Int=0,
    var joinDate:String="",    //加入时间
    var mobile:String="",
    var moreThanOneClass:Int=0,
    var moreThanOneStudent:Int=0,
    var name:String="",        //真实姓名
    var nickname:String="",    //昵称
    var openid:String="",
    var remainLessons:Int=0,   //剩余课程数
    var isChallenge:Int=0,
    var school:String="",      //学校名字
    var schoolId:String="",
    var studentId:String="",
    var studentNum:String="",
    var teacherName:String="",
    var systemTime:String?="",     //系统时间
    var unionid:String=""
):Parcelable {

    /**
     * Name to display: the nickname when it is not null or empty, otherwise the real name. For
     * example, nickname "" and name "Li" gives "Li"; if both are empty the result is "".
     */
    fun getFixUserName():String{

        return if(TextUtils.isEmpty(nickname)) name else nickname

    }

    /**
     * Returns 0 because nothing written here needs a special marker such as a file descriptor.
     */
    override fun describeContents(): Int {

        return 0
    }

    /**
     * Strings use writeString and Int fields use writeInt; flags is ignored. A new field must go
     * in at the same position here and in createFromParcel, or every later read gets the wrong
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.run {

            writeString(birthday)
            writeString(classId)
            writeString(classLevel)
            writeString(className)
            writeString(customerId)
            writeString(dance)
            writeInt(gender)
            writeString(headUrl)
            writeInt(integral)
            writeString(joinDate)
            writeString(mobile)
            writeInt(moreThanOneClass)
            writeInt(moreThanOneStudent)
            writeString(name)
            writeString(nickname)
            writeString(openid)
            writeInt(remainLessons)
            writeInt(isChallenge)
            writeString(school)
            writeString(schoolId)
            writeString(studentId)
            writeString(studentNum)
            writeString(teacherName)
            // systemTime can be null; the reader uses plain readString for it, so a null value
            // comes back as null.
            writeString(systemTime)
            writeString(unionid)

        }

    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<UserInfo> = object :
            Parcelable.Creator<UserInfo> {
            // Kotlin evaluates arguments left to right, so each read lines up with one field.
            // orEmpty turns a null into "" for non-null String parameters, while birthday and
            // systemTime take the raw value.
            override fun createFromParcel(source: Parcel): UserInfo = UserInfo(
                source.readString(),source.readString().orEmpty(), source.readString().orEmpty(), source.readString().orEmpty(),
                source.readString().orEmpty(),source.readString().orEmpty(), source.readInt(),source.readString().orEmpty(),
                source.readInt(),source.readString().orEmpty(), source.readString().orEmpty(),source.readInt(),
                source.readInt(),source.readString().orEmpty(), source.readString().orEmpty(),source.readString().orEmpty(),
                source.readInt(), source.readInt(), source.readString().orEmpty(), source.readString().orEmpty(),
                source.readString().orEmpty(), source.readString().orEmpty(),source.readString().orEmpty(),
                source.readString(),source.readString().orEmpty()
            )

            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)

        }
    }
}
