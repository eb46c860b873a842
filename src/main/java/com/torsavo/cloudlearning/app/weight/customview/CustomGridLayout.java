package com.torsavo.cloudlearning.app.weight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * On every layout pass, GONE children are moved behind the rest so visible ones take the first
 * grid cells.
 */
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
        reorderChildrenByVisibility();
        super.onLayout(changed, l, t, r, b);
    }

    // Re-adds the children so that visible ones come before GONE ones
    public void reorderChildrenByVisibility() {
        // Snapshot first, because removeAllViews empties the child list.
        this.childViews = new View[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            this.childViews[i] = getChildAt(i);
        }
        removeAllViews();
        for (int i2 = 0; i2 < this.childViews.length; i2++) {
            // 8 is View.GONE. INVISIBLE children stay in place and still take a cell.
            if (this.childViews[i2].getVisibility() != 8) {
                addView(this.childViews[i2]);
            }
        }
        // Re-adds the GONE children in their original order, so order within each group is kept.
        int i3 = 0;
        while (true) {
            View[] viewArr = this.childViews;
            if (i3 < viewArr.length) {
                if (viewArr[i3].getVisibility() == 8) {
                    addView(this.childViews[i3]);
                }
                i3++;
            } else {
                return;
            }
        }
    }
}
