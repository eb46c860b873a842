/*
 * A RecyclerView whose layout manager, divider and height cap come from XML attributes. The
 * two-argument constructor reads the styleable values and then builds the layout manager and
 * divider from them. onMeasure caps the height whenever maxHeight is positive.
 */
package com.torsavo.cloudlearning.app.weight.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.R;

public class CustomRecyclerView extends RecyclerView {
    public int dividerStyle;
    public int layoutStyle;
    public int maxHeight;
    public int spanCount;

    public CustomRecyclerView(Context context) {
        // No attributes are read here, so spanCount stays 0 and no layout manager or divider is
        // set.
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The values are read by styleable index: 1 is layout style (default 0), 0 is divider
        // style (default 0), 3 is span count (default 4) and 2 is max height (default the current
        // 0). spanCount is read before setLayoutStyle runs, so the grid styles can use it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView);
        this.layoutStyle = typedArray.getInt(1, 0);
        this.dividerStyle = typedArray.getInt(0, 0);
        this.spanCount = typedArray.getInteger(3, 4);
        this.maxHeight = typedArray.getLayoutDimension(2, this.maxHeight);
        typedArray.recycle();
        setLayoutStyle(this.layoutStyle);
        setDivideLineStyle(this.dividerStyle);
    }

    /**
     * 0 gives a horizontal list, 1 a vertical list, 2 a vertical grid and 3 a horizontal grid; any
     * other value gives a vertical list. The grid styles use the current spanCount, which
     * GridLayoutManager requires to be at least 1.
     */
    public void setLayoutStyle(int style) {
        RecyclerView.LayoutManager layoutManager;
        if (style == 0) {
            layoutManager = new LinearLayoutManager(getContext(), 0, false);
        } else if (style == 1) {
            layoutManager = new LinearLayoutManager(getContext(), 1, false);
        } else if (style == 2) {
            layoutManager = new GridLayoutManager(getContext(), this.spanCount, 1, false);
        } else if (style == 3) {
            layoutManager = new GridLayoutManager(getContext(), this.spanCount, 0, false);
        } else {
            layoutManager = new LinearLayoutManager(getContext(), 1, false);
        }
        setLayoutManager(layoutManager);
    }

    /**
     * Style 0 adds no divider, 1 adds a divider with orientation 1 (vertical), and any other value
     * one with orientation 0 (horizontal). Each call adds another decoration.
     */
    private void setDivideLineStyle(int style) {
        int i = 1;
        if (style != 0) {
            if (style != 1) {
                i = 0;
            }
            addItemDecoration(new DividerItemDecoration(getContext(), i));
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MIN_VALUE is the AT_MOST mode, so the parent's height spec is replaced by a cap
        // of maxHeight. Negative dimensions read from XML, such as match or wrap, fail this check.
        if (this.maxHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
