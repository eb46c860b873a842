// Stands in for com.quick.qt.analytics.autotrack.FragmentTracker (Umeng QuickTracking, not served): the fragment hooks of
// its automatic page tracking; pages are tracked here only through QtTrackAgent.onPageStart/onPageEnd, so these do nothing.
package com.quick.qt.analytics.autotrack;

import android.os.Bundle;
import android.view.View;

public class FragmentTracker {

    public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentResume(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
