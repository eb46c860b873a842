// Stands in for QuickTracking's QtConfigure (com.quick.qt common SDK, not served): the device id
// the SDK would hand out is made once per install and kept in the app's preferences.
package com.quick.qt.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class QtConfigure {

    public static String getUMIDString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("qt_configure", Context.MODE_PRIVATE);
        String id = prefs.getString("umid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("umid", id).apply();
        }
        return id;
    }
}
