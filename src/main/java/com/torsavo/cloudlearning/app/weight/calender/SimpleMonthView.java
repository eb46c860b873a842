package com.torsavo.cloudlearning.app.weight.calender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;

import unnamed.CalendarDay;

/**
 * Month cell drawer. Today shows "今" instead of the day number, and the first scheme's type picks
 * the colour.
 */
public class SimpleMonthView extends MonthView {
    public int circleRadius;
    /**
     * Rounds to the nearest pixel: 7dp at density 2.75 is 19.25 + 0.5, giving 19.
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
        markBitmap = BitmapFactory.decodeResource(context.getResources(), 2131230890);
    }

    @Override
    public void o() {
        // Integer division runs before doubling: with a minimum of 57, 57 / 5 = 11, so the radius
        // is 22.
        this.circleRadius = Math.min(this.q, this.p) / 5 * 2;
        // Circles drawn with h are outlines only.
        this.h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void n(int w, int h) {
    }

    @Override
    public boolean t(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme) {
        return false;
    }

    @Override
    public void s(Canvas canvas, CalendarDay calendar, int x, int y) {
    }

    @Override
    public void u(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Month cells sit in rows, so every position is offset by y.
        float base = this.r + y;
        int cx = (this.q / 2) + x;
        int cy = (this.p / 2) + y;

        String text;
        if(calendar.isToday()){
            text = "今";
        }else{
            text = String.valueOf(calendar.getDay());
        }

        if (hasScheme) {
//存在标记数据，按第一个标记的类型着色
            int status= ((CalendarDay.Scheme) calendar.getSchemes().get(0)).getType();
            // Types 3 and 4 take the opposite colours in SimpleWeekView.
            switch (status) {
                case 3:
                case 5: {
                    h.setColor(0xFF0074FF);
                    j.setColor(0xFF0074FF);
                    break;
                }
                case 0:
                case 1:
                case 2:
                case 4:
                case 6: {
                    h.setColor(0xFFFF7400);
                    j.setColor(0xFFFF7400);
                    break;
                }
                // Other types keep whatever colour h and j had from the previous cell.
                default: {
                    break;
                }
            }
//选中时画圆
            if (isSelected) {
                canvas.drawCircle(cx, cy, this.circleRadius, this.h);
            }
//类型为 2 时在右上角显示一个标记
            if (status == 2) {
                // Icon sits 16dp in from x + q and 8dp below the cell's top.
                canvas.drawBitmap(markBitmap, x + q - iconRightOffset, y + iconTopOffset, h);
            }
//显示日期
            canvas.drawText(text, cx, base, j);
        } else {
//选中
            if (isSelected) {
                this.h.setColor(this.k.getColor());
                canvas.drawCircle(cx, cy, this.circleRadius, this.h);
                canvas.drawText(text, cx, base, this.k);
            } else {
//普通
                canvas.drawText(text, cx, base, this.b);
            }
        }
    }
}
