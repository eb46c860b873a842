// Stands in for com.quick.qt.commonsdk.QtConfigure (Umeng QuickTracking, not served): the device id, made once on this
// device and kept.
package com.quick.qt.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class QtConfigure {

    public static String getUMIDString(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("quick_tracking", Context.MODE_PRIVATE);
        String id = prefs.getString("umid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("umid", id).apply();
        }
        return id;
    }
}
