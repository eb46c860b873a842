package com.torsavo.cloudlearning.app.weight.calender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.WeekView;

import unnamed.CalendarDay;

/**
 * Week row drawer with the same text and colouring scheme as SimpleMonthView, but with no y
 * offset.
 */
public class SimpleWeekView extends WeekView {
    public int circleRadius;
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 8dp at density 3 is 24.5, giving 24.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final int markerOffset;
    public final Bitmap markBitmap;
    public final int iconRightOffset;
    public final int iconTopOffset;

    public SimpleWeekView(Context context) {
        super(context);
        markerOffset = dpToPx(getContext(), 7f);
        iconRightOffset = dpToPx(getContext(), 16f);
        iconTopOffset = dpToPx(getContext(), 8f);
        markBitmap = BitmapFactory.decodeResource(context.getResources(), 2131230890);
    }

    @Override
    public void n() {
        // Integer division runs before doubling: with a minimum of 57, 57 / 5 = 11, so the radius
        // is 22.
        this.circleRadius = Math.min(this.q, this.p) / 5 * 2;
        this.h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean t(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme) {
        return false;
    }

    @Override
    public void s(Canvas canvas, CalendarDay calendar, int x) {
        int cx = this.q / 2;
        int cy = this.p / 2;
    }

    @Override
    public void u(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme, boolean isSelected) {
        // A week is a single row, so base and cy take no y offset.
        float base = this.r;
        int cx = (this.q / 2) + x;
        int cy = this.p / 2;

        String text;
        if(calendar.isToday()){
            text = "今";
        }else{
            text = String.valueOf(calendar.getDay());
        }

        if(hasScheme){
    //存在标记数据，按第一个标记的类型着色
            int schemes = ((CalendarDay.Scheme) calendar.getSchemes().get(0)).getType();
            // No default branch: types outside 0 to 6 keep the colours of the previous cell.
            switch (schemes) {
                case 0:
                case 1:
                case 2:
                case 3: {
                    h.setColor(0xFFFF7400);
                    j.setColor(0xFFFF7400);
                    break;
                }
                case 4:
                case 5:
                case 6: {
                    h.setColor(0xFF0074FF);
                    j.setColor(0xFF0074FF);
                    break;
                }
            }
    //选中时画圆
            if(isSelected){
                canvas.drawCircle(cx, cy, circleRadius, h);
            }
    //类型为 2 时在右上角显示一个标记
            if (schemes == 2) {
                // Icon sits 16dp in from x + q and 8dp from the row top.
                canvas.drawBitmap(markBitmap, x + q - this.iconRightOffset, iconTopOffset, h);
            }

            canvas.drawText(text, cx, base, j);
        }else{
        //选中
            if(isSelected){
                this.h.setColor(this.k.getColor());
                canvas.drawCircle(cx, cy, this.circleRadius, this.h);
                canvas.drawText(text, cx, base, this.k);
            }else{
            //普通
                canvas.drawText(text, cx, base, this.b);
            }
        }
    }
}
