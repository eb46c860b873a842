// Stand-in for the Component router (com.xiaojinzi.component, not served): Router.with(...) starts a route from
// a fragment, a context (an activity) or, with no argument, the application.
package com.xiaojinzi.component.impl;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.Component;

public final class Router {

    private Router() {
    }

    public static Navigator with() {
        return new Navigator(Component.getApplication(), null);
    }

    public static Navigator with(Context context) {
        return new Navigator(context, null);
    }

    public static Navigator with(Fragment fragment) {
        return new Navigator(null, fragment);
    }
}
