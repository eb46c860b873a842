// Stands in for QuickTracking's QtTrackAgent (com.quick.qt analytics SDK), which is not served: the
// analytics service is not rebuilt here, so each call is only kept in memory, in the order made.
package com.quick.qt.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QtTrackAgent {

    /** What the app reported, one line a call: "<call> <name> <properties>". */
    public static final List<String> records = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Object> globalProperties = new LinkedHashMap<>();
    private static String profileId;

    private static void record(String call, String name, Map<String, Object> map) {
        records.add(call + " " + name + (map == null ? "" : " " + map));
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
        record("signIn", id, null);
    }

    public static void onProfileSignOff() {
        record("signOff", String.valueOf(profileId), null);
        profileId = null;
    }

    public static void onPageStart(String viewName) {
        record("pageStart", viewName, null);
    }

    public static void onPageEnd(String viewName) {
        record("pageEnd", viewName, null);
    }

    public static void setPageProperty(Context context, String viewName, Map<String, Object> map) {
        record("pageProperty", viewName, map);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("event", eventId, map);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map, String pageName) {
        record("event", eventId + "@" + pageName, map);
    }

    public static void registerGlobalProperties(Context context, Map<String, Object> map) {
        synchronized (globalProperties) {
            globalProperties.putAll(map);
        }
    }

    public static void clearGlobalProperties(Context context) {
        synchronized (globalProperties) {
            globalProperties.clear();
        }
    }
}
