/*
 * An image view that clips its drawing to a rectangle with 18dp rounded corners. onLayout stores
 * the view's size, and onDraw builds the outline from straight edges and quadratic corner curves,
 * clips the canvas to it and then lets the image draw.
 */
package com.torsavo.cloudlearning.app.weight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    public int cornerRadius;
    public float viewHeight;
    public float viewWidth;

    /**
     * This chains through the other constructors, so init runs three times here and twice from the
     * two-argument constructor, setting the same values each time.
     */
    public RoundImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final int dpToPx(float dp) {
        // Unit 1 is dp, and the result is truncated: 18dp at density 2.75 is 49.5, which gives 49.
        return (int) TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    public final void init(Context context, AttributeSet attrs) {
        this.cornerRadius = dpToPx(18.0f);
        // Below API 18 a software layer (type 1) is used, because clipPath is not supported on
        // hardware-accelerated canvases there.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(1, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Before the first layout both sizes are 0, so nothing is clipped. With an 18dp radius of
        // 54px at density 3, a view 40px tall also draws unclipped.
        if (this.viewWidth >= this.cornerRadius && this.viewHeight > this.cornerRadius) {
            // The path is rebuilt every frame, going clockwise from (radius, 0), and each quadTo
            // uses the true corner as its control point.
            Path path = new Path();
            path.moveTo(this.cornerRadius, 0.0f);
            path.lineTo(this.viewWidth - this.cornerRadius, 0.0f);
            path.quadTo(this.viewWidth, 0.0f, this.viewWidth, this.cornerRadius);
            path.lineTo(this.viewWidth, this.viewHeight - this.cornerRadius);
            path.quadTo(this.viewWidth, this.viewHeight, this.viewWidth - this.cornerRadius, this.viewHeight);
            path.lineTo(this.cornerRadius, this.viewHeight);
            path.quadTo(0.0f, this.viewHeight, 0.0f, this.viewHeight - this.cornerRadius);
            path.lineTo(0.0f, this.cornerRadius);
            path.quadTo(0.0f, 0.0f, this.cornerRadius, 0.0f);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // onDraw reads these stored values, so a change in size only takes effect after the next
        // layout.
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }
}
