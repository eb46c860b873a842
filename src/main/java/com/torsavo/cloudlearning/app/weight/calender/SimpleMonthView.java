/*
 * Draws the day cells of a month grid for the calendar library's MonthView, all in onDrawText.
 * Today's cell shows 今 and the others show their day number. A cell with schemes is coloured by
 * its first scheme's type, gets an outlined circle when selected, and shows a bitmap icon at its
 * top right for type 2. Cells without schemes use the selected or current-month text paint.
 */
package com.torsavo.cloudlearning.app.weight.calender;

import com.torsavo.cloudlearning.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

import com.haibin.calendarview.Calendar;

public class SimpleMonthView extends MonthView {
    public int circleRadius;
    /**
     * This rounds to the nearest pixel: 7dp at density 2.75 gives 19.25 + 0.5 = 19.75, truncated
     * to 19.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
    public final int markerOffset;
    public final Bitmap markBitmap;
    public final int iconRightOffset;
    public final int iconTopOffset;

    public SimpleMonthView(Context context) {
        super(context);
        markerOffset = dpToPx(getContext(), 7f);
        iconRightOffset = dpToPx(getContext(), 16f);
        iconTopOffset = dpToPx(getContext(), 8f);
        // The icon is decoded once per view and reused for every cell.
        markBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.calender_check_iv);
    }

    @Override
    public void initPaint() {
        // The integer division happens first: a 100 by 90 cell gives 90 / 5 * 2 = 36, and a 12
        // pixel cell gives 2 * 2 = 4.
        this.circleRadius = Math.min(this.mItemWidth, this.mItemHeight) / 5 * 2;
        // Circles drawn with mSchemePaint are outlines only.
        this.mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onLoopStart(int w, int h) {
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        return false;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // x and y are the cell's top-left corner, so the baseline and centre are offset by both of
        // them.
        float base = this.mTextBaseLine + y;
        int cx = (this.mItemWidth / 2) + x;
        int cy = (this.mItemHeight / 2) + y;

        String text;
        if(calendar.isToday()){
            text = "今";
        }else{
            text = String.valueOf(calendar.getDay());
        }

        if (hasScheme) {
//存在标记数据，按第一个标记的类型着色
            int status= ((Calendar.Scheme) calendar.getSchemes().get(0)).getType();
            switch (status) {
                case 3:
                case 5: {
                    mSchemePaint.setColor(0xFF0074FF);
                    mSchemeTextPaint.setColor(0xFF0074FF);
                    break;
                }
                case 0:
                case 1:
                case 2:
                case 4:
                case 6: {
                    mSchemePaint.setColor(0xFFFF7400);
                    mSchemeTextPaint.setColor(0xFFFF7400);
                    break;
                }
                // Other types keep whatever colour mSchemePaint and mSchemeTextPaint had from the previous cell.
                default: {
                    break;
                }
            }
//选中时画圆
            if (isSelected) {
                canvas.drawCircle(cx, cy, this.circleRadius, this.mSchemePaint);
            }
//类型为 2 时在右上角显示一个标记
            if (status == 2) {
                // Icon sits 16dp in from x + mItemWidth and 8dp below the cell's top.
                canvas.drawBitmap(markBitmap, x + mItemWidth - iconRightOffset, y + iconTopOffset, mSchemePaint);
            }
//显示日期
            canvas.drawText(text, cx, base, mSchemeTextPaint);
        } else {
//选中
            if (isSelected) {
                // The selected-text colour stays on mSchemePaint afterwards, until another cell
                // resets it.
                this.mSchemePaint.setColor(this.mSelectedTextPaint.getColor());
                canvas.drawCircle(cx, cy, this.circleRadius, this.mSchemePaint);
                canvas.drawText(text, cx, base, this.mSelectedTextPaint);
            } else {
//普通
                canvas.drawText(text, cx, base, this.mCurMonthTextPaint);
            }
        }
    }
}
