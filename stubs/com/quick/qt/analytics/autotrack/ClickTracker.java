// Stands in for com.quick.qt.analytics.autotrack.ClickTracker (Umeng QuickTracking, not served): clicks become "$AppClick"
// events kept by QtTrackAgent; nothing is sent.
package com.quick.qt.analytics.autotrack;

import android.view.MenuItem;
import android.view.View;

import com.quick.qt.analytics.QtTrackAgent;

import java.util.Collections;

public class ClickTracker {

    public static void trackViewOnClick(View view) {
        if (view == null) return;
        QtTrackAgent.onEventObject(view.getContext(), "$AppClick", Collections.<String, Object>singletonMap("view_id", view.getId()));
    }

    public static void trackMenuItem(Object page, MenuItem item) {
        QtTrackAgent.onEventObject(null, "$AppClick", Collections.<String, Object>singletonMap("menu_item_id", item.getItemId()));
    }
}
