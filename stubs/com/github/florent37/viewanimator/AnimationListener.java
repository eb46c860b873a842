// Stands in for com.github.florent37.viewanimator.AnimationListener (florent37 ViewAnimator, not served): the step callbacks.
package com.github.florent37.viewanimator;

import android.view.View;

public interface AnimationListener {
    interface Start {
        void onStart();
    }

    interface Stop {
        void onStop();
    }

    interface Update<V extends View> {
        void update(V view, float value);
    }
}
