// Stands in for com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration (RecyclerView-FlexibleDivider, not served):
// a vertical line right of each item.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect dividerBounds(RecyclerView parent, View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getRight() + lp.rightMargin + (int) child.getTranslationX();
        return new Rect(left, child.getTop(), left + mSize, child.getBottom());
    }

    /**
     * Space goes right of the item even in a reverse layout; the library puts it on the left for a
     * reversed layout manager.
     */
    @Override
    protected void setItemOffsets(Rect outRect) {
        outRect.right = mSize;
    }

    @Override
    protected boolean isLast(int position, int itemCount, int spanCount) {
        return spanCount > 1 ? (position + 1) % spanCount == 0 || position == itemCount - 1 : position == itemCount - 1;
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
