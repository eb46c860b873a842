// Stand-in for LoadSir (com.kingja.loadsir, not served): the page states of a registered view. The view is
// wrapped in a frame that shows either the view itself (showSuccess) or a callback's layout (showCallback); a
// tap on a callback's view calls the reload listener; setCallBack adjusts a callback's view with a Transport.
package com.kingja.loadsir.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {

    private final View successView;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        this.successView = target;
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(target);
        if (parent != null) {
            parent.removeViewAt(index);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent != null) {
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        }
    }

    public void showSuccess() {
        successView.setVisibility(View.VISIBLE);
        for (View view : callbackViews.values()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Any Callback class is accepted and inflated on first use here, whereas LoadSir throws
     * IllegalArgumentException for a callback that was not added to its builder.
     */
    public void showCallback(Class<? extends Callback> callback) {
        View shown = callbackView(callback);
        successView.setVisibility(View.GONE);
        for (View view : callbackViews.values()) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        transport.order(loadLayout.getContext(), callbackView(callback));
        return this;
    }

    /** The callback's view, inflated into the frame (hidden) the first time. */
    private View callbackView(Class<? extends Callback> callback) {
        View view = callbackViews.get(callback);
        if (view == null) {
            Callback instance;
            try {
                instance = callback.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + callback.getName(), e);
            }
            view = LayoutInflater.from(loadLayout.getContext()).inflate(instance.getLayoutId(), loadLayout, false);
            view.setVisibility(View.GONE);
            // A tap always reaches the reload listener here; in LoadSir the callback's
            // onReloadEvent is asked first and can consume the tap.
            view.setOnClickListener(v -> {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            loadLayout.addView(view);
            callbackViews.put(callback, view);
        }
        return view;
    }
}
