// Stand-in for the Component router (com.xiaojinzi.component, not served): the callback of Navigator.forward,
// told of the route's success, error or cancel; each defaults to doing nothing.
package com.xiaojinzi.component.support;

import com.xiaojinzi.component.impl.RouterErrorResult;
import com.xiaojinzi.component.impl.RouterRequest;
import com.xiaojinzi.component.impl.RouterResult;

public abstract class CallbackAdapter {

    public void onSuccess(RouterResult result) {
    }

    public void onError(RouterErrorResult errorResult) {
    }

    public void onCancel(RouterRequest request) {
    }
}
