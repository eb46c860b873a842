/*
 * Reorders its children before every layout, so GridLayout gives cells to all non-GONE children
 * first, in their original order, and puts the GONE ones last. For example, A (GONE), B, C (GONE),
 * D become B, D, A, C.
 */
package com.torsavo.cloudlearning.app.weight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

public class CustomGridLayout extends GridLayout {
    public View[] childViews = null;

    public CustomGridLayout(Context context) {
        this(context, null);
    }

    public CustomGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The reordering must come before super.onLayout, which places children in child order.
        reorderChildrenByVisibility();
        super.onLayout(changed, l, t, r, b);
    }

    // Re-adds the children so that visible ones come before GONE ones
    public void reorderChildrenByVisibility() {
        // The children are copied into the array first, because they can no longer be read once
        // removeAllViews has run.
        this.childViews = new View[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            this.childViews[i] = getChildAt(i);
        }
        removeAllViews();
        for (int i = 0; i < this.childViews.length; i++) {
            // INVISIBLE children stay in place and still take a cell.
            if (this.childViews[i].getVisibility() != View.GONE) {
                addView(this.childViews[i]);
            }
        }
        // This second pass appends the GONE children in their original order, so order is kept
        // within each group.
        int i = 0;
        while (true) {
            if (i < this.childViews.length) {
                if (this.childViews[i].getVisibility() == View.GONE) {
                    addView(this.childViews[i]);
                }
                i++;
            } else {
                return;
            }
        }
    }
}
