// Stand-in for MMKV (com.tencent.mmkv; served, but native: libmmkv.so can't run on the JVM): key-value stores
// by id, each kept in the SharedPreferences "mmkv_<id>" of the application context given to initialize(), so
// the values survive an app restart.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static Context appContext;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /**
     * MMKV.initialize returns the root directory it chose; this one returns nothing.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * MMKV throws IllegalStateException here before initialize(); this stub throws only at the
     * first read or write.
     */
    public static MMKV mmkvWithID(String id) {
        return new MMKV(id);
    }

    /** The store of the application last given to initialize(). */
    private SharedPreferences preferences() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize has not been called");
        }
        return appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public boolean encode(String key, String value) {
        return preferences().edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return preferences().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return preferences().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return preferences().edit().putLong(key, value).commit();
    }

    public String decodeString(String key) {
        return preferences().getString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public void clearAll() {
        preferences().edit().clear().commit();
    }
}
