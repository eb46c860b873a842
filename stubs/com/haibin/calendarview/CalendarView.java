// Stands in for com.haibin.calendarview.CalendarView (haibin CalendarView, not served): lays out a month (or a week) of days
// with their schemes in the month/week view class that the layout names (app:month_view / app:week_view).
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library's view, which pages months in a ViewPager and selects a tapped day, this one
 * has no swiping or touch selection: the shown month or week changes only through scrollToCurrent,
 * scrollToPre and scrollToNext.
 */
public class CalendarView extends FrameLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final BaseView mView;
    private final boolean mWeekMode;
    private final int mItemHeight;
    /** A day of the month (or week) shown. */
    private final java.util.Calendar mShown = java.util.Calendar.getInstance();
    private Calendar mSelected;
    private Map<String, Calendar> mSchemes = Collections.emptyMap();
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthView = stringAttr(context, attrs, "month_view");
        String weekView = stringAttr(context, attrs, "week_view");
        // calendar_show_mode: 0 both_month_week_view, 1 only_week_view, 2 only_month_view
        mWeekMode = intAttr(context, attrs, "calendar_show_mode", 0) == 1 || (monthView == null && weekView != null);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = dimensionAttr(context, attrs, "calendar_height", (int) (56 * density));
        String viewClass = mWeekMode ? weekView : monthView;
        mView = viewClass != null ? newView(context, viewClass) : new DefaultMonthView(context);
        mView.mParent = this;
        addView(mView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSelected = today();
        layoutDays();
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /** Shows (and selects) today. */
    public void scrollToCurrent() {
        select(today());
    }

    /** Shows the month (week) before the one shown. */
    public void scrollToPre() {
        move(-1);
    }

    /** Shows the month (week) after the one shown. */
    public void scrollToNext() {
        move(1);
    }

    /** The schemes to draw, keyed by {@link Calendar#toString()} of their day. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes == null ? Collections.<String, Calendar>emptyMap() : schemes;
        layoutDays();
    }

    void select(Calendar day) {
        int year = shownYear(), month = shownMonth();
        mSelected = day;
        mShown.clear();
        mShown.set(day.getYear(), day.getMonth() - 1, day.getDay());
        layoutDays();
        notifyMonthChange(year, month);
    }

    private void move(int step) {
        int year = shownYear(), month = shownMonth();
        if (mWeekMode) {
            mShown.add(java.util.Calendar.WEEK_OF_YEAR, step);
        } else {
            mShown.set(java.util.Calendar.DAY_OF_MONTH, 1);
            mShown.add(java.util.Calendar.MONTH, step);
        }
        layoutDays();
        notifyMonthChange(year, month);
    }

    private void notifyMonthChange(int oldYear, int oldMonth) {
        if (mMonthChangeListener != null && (oldYear != shownYear() || oldMonth != shownMonth())) {
            mMonthChangeListener.onMonthChange(shownYear(), shownMonth());
        }
    }

    private int shownYear() {
        return mShown.get(java.util.Calendar.YEAR);
    }

    private int shownMonth() {
        return mShown.get(java.util.Calendar.MONTH) + 1;
    }

    /** The days of the shown month (whole weeks, Sunday first) or of the shown week. */
    private void layoutDays() {
        java.util.Calendar c = (java.util.Calendar) mShown.clone();
        int days;
        if (mWeekMode) {
            days = 7;
        } else {
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            // Weeks always start on Sunday here, while the library lets the layout choose the
            // first weekday (week_start_with).
            int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
            int count = lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            days = (count + 6) / 7 * 7;
        }
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        Calendar today = today();
        List<Calendar> items = new ArrayList<>(days);
        for (int i = 0; i < days; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == shownYear() && day.getMonth() == shownMonth());
            day.setToday(day.isSameDay(today));
            Calendar scheme = mSchemes.get(day.toString());
            if (scheme != null) {
                day.setSchemes(new ArrayList<>(scheme.getSchemes()));
            }
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mView.setup(items, mSelected, mItemHeight);
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar day = new Calendar();
        day.setYear(now.get(java.util.Calendar.YEAR));
        day.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        day.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        day.setToday(true);
        day.setCurrentMonth(true);
        return day;
    }

    private static BaseView newView(Context context, String className) {
        try {
            return (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("calendar view class " + className, e);
        }
    }

    // attributes are looked up by name: this stand-in has no R of its own (res/values/widgets.xml declares them)
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return attrs == null || id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    private static String stringAttr(Context context, AttributeSet attrs, String name) {
        TypedArray a = attr(context, attrs, name);
        if (a == null) return null;
        String value = a.getString(0);
        a.recycle();
        return value;
    }

    private static int intAttr(Context context, AttributeSet attrs, String name, int defaultValue) {
        TypedArray a = attr(context, attrs, name);
        if (a == null) return defaultValue;
        int value = a.getInt(0, defaultValue);
        a.recycle();
        return value;
    }

    private static int dimensionAttr(Context context, AttributeSet attrs, String name, int defaultValue) {
        TypedArray a = attr(context, attrs, name);
        if (a == null) return defaultValue;
        int value = a.getDimensionPixelSize(0, defaultValue);
        a.recycle();
        return value;
    }

    /** Used when the layout names no month view: the day numbers only. */
    static class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    calendar.isToday() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
