// Stand-in for the Component router (com.xiaojinzi.component, not served): one route request as built by Navigator.
package com.xiaojinzi.component.impl;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

public class RouterRequest {

    public final Context context;
    public final Fragment fragment;
    public final String hostAndPath;
    public final Bundle bundle;
    public final List<Integer> intentFlags;
    public final Bundle options;
    public final Integer requestCode;

    RouterRequest(Context context, Fragment fragment, String hostAndPath, Bundle bundle,
                  List<Integer> intentFlags, Bundle options, Integer requestCode) {
        this.context = context;
        this.fragment = fragment;
        this.hostAndPath = hostAndPath;
        this.bundle = bundle;
        this.intentFlags = intentFlags;
        this.options = options;
        this.requestCode = requestCode;
    }

    @Override
    public String toString() {
        return "RouterRequest{" + hostAndPath + ", " + bundle + "}";
    }
}
