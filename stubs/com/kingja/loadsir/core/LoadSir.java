// Stand-in for LoadSir (com.kingja.loadsir, not served): register(view, onReload) wraps the view so that its
// page state can be swapped (LoadService).
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

/**
 * Has no beginBuilder()/addCallback()/commit(), so no default or registered callbacks exist.
 */
public final class LoadSir {

    private static final LoadSir DEFAULT = new LoadSir();

    private LoadSir() {
    }

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public <T> LoadService<T> register(View target, Callback.OnReloadListener onReloadListener) {
        return new LoadService<>(target, onReloadListener);
    }
}
