/*
 * Draws one dashed line through the middle of the view: horizontal by default, vertical when
 * orientation is 1. The constructor reads the dash geometry and color from styled attributes and
 * builds a single stroke Paint with a DashPathEffect. onMeasure stores the inner size minus
 * padding, and onDraw uses that size for the line's endpoints, so drawing depends on a measure
 * pass having run first.
 */
package com.torsavo.cloudlearning.app.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torsavo.cloudlearning.R;

/**
 * 绘制虚线
 */
public class DashView extends View {

    public static final String TAG = DashView.class.getSimpleName();

    public float lineWidth;        // 虚线宽度
    public float lineLength;       // 单个虚线长度
    public float dashSpace;        // 虚线间隔
    public int lineColor;          // 虚线颜色
    public Paint paint;
    public int orientation;        // 1 为竖线，其余为横线

    public int viewWidth;
    public int viewHeight;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashView);
        // Attributes are read by index within the DashView styleable. Each default applies only
        // when that attribute is absent from the XML.
        dashSpace = typedArray.getDimension(1, 4);
        lineWidth = typedArray.getDimension(4, 4);
        lineLength = typedArray.getDimension(3, 2);
        lineColor = typedArray.getColor(2, Color.GRAY);
        orientation = typedArray.getInteger(0, 0);

        final String message = "dashSpace: " + dashSpace + " lineWidth: " + lineWidth + " lineLength: " + lineLength;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The pattern draws lineLength, then skips dashSpace, and the phase of dashSpace shifts
        // where the pattern starts. Round caps add half the stroke width at each dash end, so
        // lineLength 2 with lineWidth 4 shows dashes about 6 px long.
        DashPathEffect effect = new DashPathEffect(new float[]{lineLength, dashSpace}, dashSpace);
        paint.setPathEffect(effect);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The size comes from the spec's size minus padding, whatever the spec mode is. For
        // example, a 100 px width with 8 px padding on each side gives 84.
        final int innerWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        viewWidth = innerWidth;
        final int innerHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        viewHeight = innerHeight;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (orientation != 1) {
            drawHorizontalLine(canvas);
        } else {
            drawVerticalLine(canvas);
        }
    }

    public final void drawHorizontalLine(Canvas canvas) {
        // The line spans the full stored width at half the stored height, so a viewHeight of 10
        // puts it at y = 5.
        canvas.drawLine(0, viewHeight / 2F, viewWidth, viewHeight / 2F, paint);
    }

    public final void drawVerticalLine(Canvas canvas) {
        canvas.drawLine(viewWidth / 2F, 0, viewWidth / 2F, viewHeight, paint);
    }
}
