/*
 * Forwards a view click to a shared Listener along with the fixed sourceId it was built with, so
 * one Listener can serve many views and tell them apart by that id.
 */
package unnamed;

import android.view.View;

/**
 * The click callback of the bindings: a View.OnClickListener that passes its source id, the
 * number of the click expression in the layout, on to the binding that handles it.
 */
public final class ClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
