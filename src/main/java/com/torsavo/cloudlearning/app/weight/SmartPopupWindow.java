/*
 * A PopupWindow that measures its content when first shown and can then move itself relative to an
 * anchor view. showAtLocation saves the anchor and offsets and registers a one-shot global layout
 * listener on the content view. On the first layout pass the listener records the real content
 * size and, if layoutPending is false, repositions through updatePosition, computeX and computeY;
 * it then unregisters itself. If backgroundAlpha is below 1, dismissing the popup fades the host
 * Activity window's alpha back to 1.
 */
package com.torsavo.cloudlearning.app.weight;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

public class SmartPopupWindow extends PopupWindow {
    /**
     * Content size in pixels. It starts at -2, the WRAP_CONTENT value, and is overwritten with the
     * measured size by the layout listener.
     */
    public int contentHeight;
    public int contentWidth;
    public int defaultGravity = -1;
    public float backgroundAlpha = 1.0f;
    public boolean adjustEnabled = true;
    /**
     * Vertical mode 2 matches no branch in computeY, so y is used unchanged. Horizontal mode 1
     * makes computeX return x - width.
     */
    public int verticalMode = 2;
    public int horizontalMode = 1;
    /**
     * showAtLocation sets this to true on every show, and while it is true the listener only
     * records the size.
     */
    public boolean layoutPending = true;
    public Context context = null;
    /**
     * These are saved by showAtLocation and read later by the layout listener for the deferred
     * reposition.
     */
    public View anchorView = null;
    public int offsetX = 0;
    public int offsetY = 0;
    public SmartPopupWindow(Context context) {
        this(context, null);
    }

    public SmartPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.contentWidth = -2;
        this.contentHeight = -2;
        this.context = context;
    }

    /**
     * The listener removes itself on every call, so it runs once per show and later layouts never
     * move the popup.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            SmartPopupWindow.this.contentWidth = SmartPopupWindow.this.getContentView().getWidth();
            SmartPopupWindow.this.contentHeight = SmartPopupWindow.this.getContentView().getHeight();
            // Only repositions against the anchor when no layout is pending
            if (SmartPopupWindow.this.layoutPending) {
                SmartPopupWindow.this.removeLayoutListener();
                return;
            }
            SmartPopupWindow smartPopupWindow = SmartPopupWindow.this;
            smartPopupWindow.updatePosition(smartPopupWindow.contentWidth, SmartPopupWindow.this.contentHeight, SmartPopupWindow.this.anchorView, SmartPopupWindow.this.verticalMode, SmartPopupWindow.this.horizontalMode, SmartPopupWindow.this.offsetX, SmartPopupWindow.this.offsetY);
            SmartPopupWindow.this.removeLayoutListener();
        }
    };

    @Override
    public void dismiss() {
        // The listener is also removed here, in case the popup closes before its first layout
        // pass.
        super.dismiss();
        restoreAlphaAnimated();
        removeLayoutListener();
    }

    public final void removeLayoutListener() {
        if (getContentView() != null) {
            // removeOnGlobalLayoutListener exists from API 16; older releases only offer
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= 16) {
                getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            } else {
                getContentView().getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
            }
        }
    }

    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        this.layoutPending = true;
        this.anchorView = anchor;
        this.offsetX = x;
        this.offsetY = y;
        // The listener is registered before super.showAtLocation so it catches the first layout
        // pass. The content view must already be set, or this call dereferences null.
        addLayoutListener(getContentView());
        super.showAtLocation(anchor, gravity, x, y);
    }

    public final void addLayoutListener(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    /**
     * The alignment modes are turned into offsets, which PopupWindow.update applies relative to
     * anchor along with the size.
     */
    public final void updatePosition(int width, int height, @NonNull View anchor, int verticalMode, int horizontalAlignment, int x, int y) {
        update(anchor, computeX(anchor, horizontalAlignment, width, x), computeY(anchor, verticalMode, height, y), width, height);
    }

    /**
     * Mode 0 centres: anchor height 100, popup height 40 and y 0 give 0 - (50 + 20) = -70. Mode 1
     * subtracts both heights, 3 only the anchor's, 4 only the popup's, and any other mode returns
     * y.
     */
    public final int computeY(View anchor, int verticalAlignment, int height, int y) {
        if (verticalAlignment == 0) {
            return y - ((anchor.getHeight() / 2) + (height / 2));
        }
        if (verticalAlignment == 1) {
            return (y - anchor.getHeight()) - height;
        }
        if (verticalAlignment != 3) {
            return verticalAlignment != 4 ? y : y - height;
        }
        return y - anchor.getHeight();
    }

    /**
     * Mode 0 centres: anchor width 200, popup width 80 and x 10 give 10 + (100 - 40) = 70. Mode 1
     * gives x - width, 2 gives x + anchor width, 4 aligns right edges, and others return x.
     */
    public final int computeX(View anchor, int horizontalAlignment, int width, int x) {
        if (horizontalAlignment == 0) {
            return x + ((anchor.getWidth() / 2) - (width / 2));
        }
        if (horizontalAlignment == 1) {
            return x - width;
        }
        if (horizontalAlignment != 2) {
            return horizontalAlignment != 4 ? x : (x - width) + anchor.getWidth();
        }
        return x + anchor.getWidth();
    }

    /**
     * This changes the whole Activity window's alpha, not the popup's. A null or non-Activity
     * context is ignored.
     */
    public final void setWindowAlpha(float alpha) {
        Context context = this.context;
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    /**
     * The window fades from backgroundAlpha to 1.0 over 360 ms, with each frame going through
     * setWindowAlpha. At 1.0 or above, nothing runs.
     */
    public final void restoreAlphaAnimated() {
        float f = this.backgroundAlpha;
        if (f >= 1.0f) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                SmartPopupWindow.this.setWindowAlpha(value);
            }
        });
        animator.setDuration(360L);
        animator.start();
    }
}
