// Stand-in for the Component router (com.xiaojinzi.component, not served): the result of a route that started
// its activity.
package com.xiaojinzi.component.impl;

public class RouterResult {

    private final RouterRequest originalRequest;

    public RouterResult(RouterRequest originalRequest) {
        this.originalRequest = originalRequest;
    }

    public RouterRequest getOriginalRequest() {
        return originalRequest;
    }
}
