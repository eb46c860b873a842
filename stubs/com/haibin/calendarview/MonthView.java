// Stands in for com.haibin.calendarview.MonthView (haibin CalendarView, not served): draws a month grid through the subclass's hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * This view only draws. Unlike the library's MonthView, it takes no taps, so a cell is never
 * selected from here.
 */
public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Hook: called before each cell is drawn, with the cell's left/top. */
    protected void onLoopStart(int x, int y) {
    }

    /** @return true to draw the scheme as well over the selected cell */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean hasScheme = calendar.hasScheme();
            boolean isSelected = isSelected(calendar);
            if (isSelected) {
                if (onDrawSelected(canvas, calendar, x, y, hasScheme) && hasScheme) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }
}
