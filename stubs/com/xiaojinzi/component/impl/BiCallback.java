// Stand-in for the Component router (com.xiaojinzi.component, not served): the callback of
// Navigator.forwardForResult, given the route result and what the started activity gave back.
package com.xiaojinzi.component.impl;

public interface BiCallback<T> {

    void onSuccess(RouterResult result, T t);

    void onError(RouterErrorResult errorResult);

    void onCancel(RouterRequest request);

    /** Each callback defaults to doing nothing. */
    abstract class BiCallbackAdapter<T> implements BiCallback<T> {

        @Override
        public void onSuccess(RouterResult result, T t) {
        }

        @Override
        public void onError(RouterErrorResult errorResult) {
        }

        @Override
        public void onCancel(RouterRequest request) {
        }
    }
}
