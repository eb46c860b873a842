/*
 * Spaces and draws dividers for a RecyclerView grid. For each item, getItemOffsets reads the span
 * count, finds the width left over once every column holds an item of the view's width, and splits
 * it into left and right insets by column. It adds topOffset to the first row and drops the last
 * row's bottom spacing when includeLastRowSpacing is false. onDraw paints strips below and to the
 * right of each attached child. The shorter screen side is used as the grid width, and all
 * settings are public fields read on each pass.
 */
package com.torsavo.cloudlearning.app.weight.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    /**
     * Overwritten with the layout manager's span count on every getItemOffsets call, before
     * computeRemainingWidth reads it.
     */
    public int spanCount;
    public int dividerSize;
    public Paint dividerPaint;
    public boolean includeLastRowSpacing;
    public boolean includeEdge;
    public int topOffset;

    /**
     * Square size for a view whose layout size can't be used: the shorter screen side minus edge
     * dividers, split across columns, less 40. For 1080 px, 3 columns, divider 10 and includeEdge:
     * (1080 - 20) / 3 - 40 = 313. Any exception, such as a null context, yields 0.
     */
    public final int computeItemSize() {
        int itemSize = 0;
        try {
            int screenSize =
                    context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels ?
                            context.getResources().getDisplayMetrics().heightPixels : context.getResources().getDisplayMetrics().widthPixels;
            itemSize = (screenSize - (includeEdge ? 2 * dividerSize : 0)) / (spanCount) - 40;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return itemSize;
    }

    public final int computeRemainingWidth(@NonNull View view) {
        //view的宽高
        int width = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        //计算屏幕宽
        int screenSize = context.getResources().getDisplayMetrics().widthPixels >
                context.getResources().getDisplayMetrics().heightPixels ?
                context.getResources().getDisplayMetrics().heightPixels : context.getResources().getDisplayMetrics().widthPixels;
        //屏幕宽减去各列view宽度后的剩余宽度
        int remainingWidth = screenSize - spanCount * width;

        // A negative width or height, such as match_parent or wrap_content, falls through to
        // resizing.
        if (height >= 0 && width >= 0) {
            if (!includeEdge) {
                return remainingWidth;
            }
            // With edges included, the remainder must exceed the inner gaps; 3 columns with
            // divider 10 need more than 20 px.
            if (remainingWidth > (spanCount - 1) * dividerSize) {
                return remainingWidth;
            }
        }

        // Rewrites the view's layout params to the computed square, so later layout uses that
        // size.
        view.getLayoutParams().width = computeItemSize();
        view.getLayoutParams().height = computeItemSize();
        remainingWidth = screenSize - spanCount * (view.getLayoutParams().width);

        return remainingWidth;
    }

    public final int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    public final boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The row index is pos / spanCount, so the first row is positions 0 to spanCount - 1.
            int indexPerFourth = pos / spanCount + 1;
            if (indexPerFourth == 1) {
                return true;
            } else {
                return false;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return false;
        }
        return false;
    }

    public final boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Row count is rounded up. 7 items in 3 columns give 3 rows, and position 6 falls in
            // row 6 / 3 + 1 = 3, the last.
            int lines = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            int indexPerFourth = pos / spanCount + 1;
            if (indexPerFourth == lines) {
                return true;
            } else {
                return false;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return false;
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //当前第几项, 从0开始
        int currentPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        //总共几列
        spanCount = getSpanCount(parent);
        //子项总个数
        int childCount = parent.getAdapter().getItemCount();
        //计算剩余宽度
        int remainingWidth = computeRemainingWidth(view);

        //当前item左/右方坐标
        int currentPositionLeft = includeEdge ? dividerSize : 0;
        //当前item单独占用宽度
        int currentPositionChildSize = remainingWidth / spanCount;
        //第一列 最低(包括间隔)占用宽度
        int flagChildSize = (remainingWidth - (includeEdge ? 2 *
                dividerSize : 0)) / (spanCount == 1 ? 1 : spanCount - 1);

        // The spanCount == 1 guard above avoids dividing by zero. Example with remainder 180, 3
        // columns, divider 10 and includeEdge: the share is 60 and the flag size is (180 - 20) / 2
        // = 80, so columns 0, 1, 2 get left 10, 30, 50 and right 50, 30, 10.
        currentPositionLeft += currentPosition % spanCount * (flagChildSize - currentPositionChildSize);

        int left = currentPositionLeft;
        int right = currentPositionChildSize - currentPositionLeft;
        int bottom = dividerSize;
        int top = 0;

        // topOffset is applied only to the first row, and only under a GridLayoutManager.
        if (topOffset > 0) {
            if (isFirstRow(parent, currentPosition, spanCount, childCount)) {
                top = topOffset;
            }
        }

        if (!includeLastRowSpacing) {
            if (isLastRow(parent, currentPosition, spanCount, childCount)) {
                bottom = 0;
            }
        }

        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        drawDividers(c, parent);
    }

    public final void drawDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;

            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }

            // The names are reused with swapped roles. The second strip starts at the child's
            // right edge plus margin, is dividerSize wide, and runs from its top to dividerSize
            // past its bottom, filling the corner.
            left = child.getTop();
            right = child.getBottom() + dividerSize;
            top = child.getRight() + params.rightMargin;
            bottom = top + dividerSize;

            if (dividerPaint != null) {
                canvas.drawRect(top, left, bottom, right, dividerPaint);
            }
        }
    }
}
