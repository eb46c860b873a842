// Stands in for QuickTracking's ClickTracker (com.quick.qt analytics SDK, not served): clicks are
// kept in QtTrackAgent's in-memory records, named by the view's id.
package com.quick.qt.analytics.autotrack;

import android.view.MenuItem;
import android.view.View;

import com.quick.qt.analytics.QtTrackAgent;

public class ClickTracker {

    public static void trackViewOnClick(View view) {
        QtTrackAgent.records.add("click " + (view == null ? "null" : String.valueOf(view.getId())));
    }

    public static void trackMenuItem(Object host, MenuItem item) {
        QtTrackAgent.records.add("menuClick " + (item == null ? "null" : String.valueOf(item.getItemId())));
    }
}
