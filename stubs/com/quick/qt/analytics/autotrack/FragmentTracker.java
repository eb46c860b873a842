// Stands in for QuickTracking's FragmentTracker (com.quick.qt analytics SDK, not served): fragment
// page events are kept in QtTrackAgent's in-memory records, named by the fragment's class.
package com.quick.qt.analytics.autotrack;

import android.os.Bundle;
import android.view.View;

import com.quick.qt.analytics.QtTrackAgent;

public class FragmentTracker {

    private static void record(String call, Object fragment) {
        QtTrackAgent.records.add(call + " " + fragment.getClass().getSimpleName());
    }

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
        record("fragmentViewCreated", fragment);
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        record(hidden ? "fragmentHidden" : "fragmentShown", fragment);
    }

    public static void trackFragmentPause(Object fragment) {
        record("fragmentPause", fragment);
    }

    public static void trackFragmentResume(Object fragment) {
        record("fragmentResume", fragment);
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        record(isVisibleToUser ? "fragmentVisible" : "fragmentInvisible", fragment);
    }
}
