// Stand-in for LoadSir (com.kingja.loadsir, not served): a page state (empty, error...) shown in place of the
// registered view; onCreateView() gives its layout. Subclasses need a no-argument constructor.
package com.kingja.loadsir.callback;

import android.view.View;

/**
 * Lacks the library's onReloadEvent, onViewCreate and onAttach hooks, so a subclass cannot veto a
 * reload or adjust its view when it is made.
 */
public abstract class Callback {

    protected abstract int onCreateView();

    /** Layout of this state, for LoadService. */
    public final int getLayoutId() {
        return onCreateView();
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
