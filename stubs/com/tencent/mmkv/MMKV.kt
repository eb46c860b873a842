// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native libmmkv.so can't run on the JVM: each MMKV id is a
// SharedPreferences file of the running Application (looked up on each call, so a new Application, as in each
// Robolectric test, starts from its own files). Only the members the app calls.
package com.tencent.mmkv

import android.app.ActivityThread
import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val mmapID: String) {

    private val prefs: SharedPreferences
        get() = ActivityThread.currentApplication().getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE)

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()
    fun encode(key: String, value: Boolean): Boolean = prefs.edit().putBoolean(key, value).commit()
    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()
    fun encode(key: String, value: Long): Boolean = prefs.edit().putLong(key, value).commit()

    fun decodeString(key: String): String? = prefs.getString(key, null)
    fun decodeString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue) ?: defaultValue
    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)
    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)
    fun decodeLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun clearAll() {
        prefs.edit().clear().commit()
    }

    companion object {
        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = MMKV(mmapID)
    }
}
