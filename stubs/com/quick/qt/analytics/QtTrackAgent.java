// Stands in for com.quick.qt.analytics.QtTrackAgent (Umeng QuickTracking, not served): keeps the signed-in profile, the
// open pages, the page and global properties and the events it is given, in memory; it sends nothing.
package com.quick.qt.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QtTrackAgent {
    private static String profileId;
    private static final Set<String> openPages = new LinkedHashSet<>();
    private static final Map<String, Map<String, Object>> pageProperties = new HashMap<>();
    private static final Map<String, Object> globalProperties = new HashMap<>();
    private static final List<Object[]> events = new ArrayList<>();

    public static synchronized void onProfileSignIn(String id) {
        profileId = id;
    }

    public static synchronized void onProfileSignOff() {
        profileId = null;
    }

    public static synchronized void onPageStart(String page) {
        openPages.add(page);
    }

    public static synchronized void onPageEnd(String page) {
        openPages.remove(page);
        pageProperties.remove(page);
    }

    public static synchronized void setPageProperty(Context context, String page, Map<String, Object> properties) {
        pageProperties.put(page, new HashMap<>(properties));
    }

    public static synchronized void registerGlobalProperties(Context context, Map<String, Object> properties) {
        globalProperties.putAll(properties);
    }

    public static synchronized void clearGlobalProperties(Context context) {
        globalProperties.clear();
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties) {
        onEventObject(context, eventId, properties, null);
    }

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> properties, String page) {
        Map<String, Object> all = new HashMap<>(globalProperties);
        if (properties != null) all.putAll(properties);
        events.add(new Object[]{eventId, all, page, profileId});
    }
}
