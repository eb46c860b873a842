// Stand-in for the Component router (com.xiaojinzi.component, not served): typed reads of route extras for the
// generated injectors; an absent key (or a value of another type) gives the default.
package com.xiaojinzi.component.support;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParameterSupport {

    private ParameterSupport() {
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        Object value = bundle.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        Object value = bundle.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        Object value = bundle.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static long getLong(Bundle bundle, String key, long defaultValue) {
        Object value = bundle.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key) {
        Object value = bundle.get(key);
        return value instanceof Parcelable ? (T) value : null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayList(Bundle bundle, String key, ArrayList<T> defaultValue) {
        Object value = bundle.get(key);
        return value instanceof ArrayList ? (ArrayList<T>) value : defaultValue;
    }
}
