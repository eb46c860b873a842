/*
 * Draws the day cells of a single-week row for the calendar library's WeekView, using the same
 * text, circle and icon rules as SimpleMonthView but with no y offset. The scheme colours are
 * grouped differently: first-scheme types 0–3 are orange and 4–6 are blue. With no default branch,
 * any other type keeps the colours an earlier cell left on the paints.
 */
package com.torsavo.cloudlearning.app.weight.calender;

import com.torsavo.cloudlearning.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.WeekView;

import com.haibin.calendarview.Calendar;

public class SimpleWeekView extends WeekView {
    public int circleRadius;
    /**
     * This rounds to the nearest pixel, the same as SimpleMonthView.dpToPx.
     */
    public static int dpToPx(Context context, float dp) {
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
        markBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.calender_check_iv);
    }

    @Override
    public void initPaint() {
        // The integer division happens first, so a 90 pixel cell side gives 90 / 5 * 2 = 36.
        this.circleRadius = Math.min(this.mItemWidth, this.mItemHeight) / 5 * 2;
        this.mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        return false;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = this.mItemWidth / 2;
        int cy = this.mItemHeight / 2;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // A week view has a single row, so the baseline, the centre and the icon top are measured
        // from the row's top edge with no y offset.
        float base = this.mTextBaseLine;
        int cx = (this.mItemWidth / 2) + x;
        int cy = this.mItemHeight / 2;

        String text;
        if(calendar.isToday()){
            text = "今";
        }else{
            text = String.valueOf(calendar.getDay());
        }

        if(hasScheme){
    //存在标记数据，按第一个标记的类型着色
            int schemes = ((Calendar.Scheme) calendar.getSchemes().get(0)).getType();
            switch (schemes) {
                case 0:
                case 1:
                case 2:
                case 3: {
                    mSchemePaint.setColor(0xFFFF7400);
                    mSchemeTextPaint.setColor(0xFFFF7400);
                    break;
                }
                case 4:
                case 5:
                case 6: {
                    mSchemePaint.setColor(0xFF0074FF);
                    mSchemeTextPaint.setColor(0xFF0074FF);
                    break;
                }
            }
    //选中时画圆
            if(isSelected){
                canvas.drawCircle(cx, cy, circleRadius, mSchemePaint);
            }
    //类型为 2 时在右上角显示一个标记
            if (schemes == 2) {
                // Icon sits 16dp in from x + mItemWidth and 8dp from the row top.
                canvas.drawBitmap(markBitmap, x + mItemWidth - this.iconRightOffset, iconTopOffset, mSchemePaint);
            }

            canvas.drawText(text, cx, base, mSchemeTextPaint);
        }else{
        //选中
            if(isSelected){
                // The selected-text colour stays on mSchemePaint for later cells until a scheme
                // type resets it.
                this.mSchemePaint.setColor(this.mSelectedTextPaint.getColor());
                canvas.drawCircle(cx, cy, this.circleRadius, this.mSchemePaint);
                canvas.drawText(text, cx, base, this.mSelectedTextPaint);
            }else{
            //普通
                canvas.drawText(text, cx, base, this.mCurMonthTextPaint);
            }
        }
    }
}
