// Stands in for com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration (RecyclerView-FlexibleDivider, not served):
// a horizontal line below each item.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect dividerBounds(RecyclerView parent, View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + lp.bottomMargin + (int) child.getTranslationY();
        return new Rect(child.getLeft(), top, child.getRight(), top + mSize);
    }

    /**
     * Space goes below the item even in a reverse layout; the library puts it above for a reversed
     * layout manager.
     */
    @Override
    protected void setItemOffsets(Rect outRect) {
        outRect.bottom = mSize;
    }

    @Override
    protected boolean isLast(int position, int itemCount, int spanCount) {
        return position / spanCount == (itemCount - 1) / spanCount;
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
