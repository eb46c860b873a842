/*
 * Shows a list of Carousel tips one at a time, sliding the next tip up into view and the current
 * one out above it, repeating on its own. Two inflated tip views take turns: one is filled with
 * the next tip and slides in while the other slides out. When the enter animation ends, the next
 * flip starts, so the cycle keeps going without a timer. setTipList starts the cycle.
 */
package com.torsavo.cloudlearning.app.weight.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torsavo.cloudlearning.R;
import com.torsavo.cloudlearning.data.model.bean.Carousel;

import java.util.List;

public class TipView extends FrameLayout {
    public List<Carousel> tipList;
    public View primaryTip, secondaryTip;
    public Animation enterAnimation, exitAnimation;
    /**
     * Counts how many tips have been bound. Its parity picks which view enters next, and its value
     * modulo the list size picks the tip.
     */
    public int tipIndex = 0;
    /**
     * Time of the last flip in wall-clock milliseconds, used to drop flips that come too close
     * together.
     */
    public long lastFlipTime;

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAnimations();
    }

    public final void initAnimations() {
        // Offsets are fractions of the view's own height, so exit moves from 0 to one height up
        // and enter moves from one height below to 0.
        exitAnimation = createSlideAnimation(0f, -1f);
        enterAnimation = createSlideAnimation(1f, 0f);
        // Only the enter animation gets a listener, so each finished slide-in starts the next flip
        // and the cycle repeats.
        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TipView.onFlipAnimationEnd(TipView.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public final void initViews() {
        primaryTip = inflateTipView();
        secondaryTip = inflateTipView();
        // Added second, primaryTip starts on top.
        addView(secondaryTip);
        addView(primaryTip);
    }

    public final Animation createSlideAnimation(float y1, float y2) {
        Animation scroller = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF, y1,
                Animation.RELATIVE_TO_SELF, y2);
        //动画的时间
        scroller.setDuration(1000);
        //动画开始之前的时间
        scroller.setStartOffset(3000);
        //设置动画效果
        scroller.setInterpolator(new DecelerateInterpolator());
        return scroller;
    }

    public final View inflateTipView() {
        return LayoutInflater.from(getContext()).inflate(com.torsavo.cloudlearning.R.layout.item_tips, null, false);
    }

    public final void bindTip(View tipView) {
        Carousel tip = getNextTip();
        if (tip != null) {
            TextView name = tipView.findViewById(R.id.name);
            TextView point = tipView.findViewById(R.id.point);
            name.setText(tip.getContent());
            point.setText(tip.getIntegral());
        }
    }

    /**
     * 闪烁一下下一个,
     */
    public void showNextTip() {
        // Even index: primaryTip gets the new tip and enters. Odd index: secondaryTip does. If the
        // list is empty, the index stays at 0 and the even branch always runs.
        if (tipIndex % 2 == 0) {
            bindTip(primaryTip);
            secondaryTip.startAnimation(exitAnimation);
            primaryTip.startAnimation(enterAnimation);
            bringChildToFront(secondaryTip);
        } else {
            bindTip(secondaryTip);
            primaryTip.startAnimation(exitAnimation);
            secondaryTip.startAnimation(enterAnimation);
            bringChildToFront(primaryTip);
        }
    }

    public static void onFlipAnimationEnd(TipView view) {
        view.flipTipIfDue();
    }

    public final void flipTipIfDue() {
        // Skips the flip if the last one was less than 1 s ago.
        if (System.currentTimeMillis() - lastFlipTime < 1000) {
            return;
        }
        lastFlipTime = System.currentTimeMillis();
        showNextTip();
    }

    public static boolean isNullOrEmpty(List list) {
        if (list == null) {
            return true;
        }
        if (list.isEmpty()) {
            return true;
        }
        return false;
    }

    private Carousel getNextTip() {
        if (isNullOrEmpty(tipList)) {
            return null;
        }
        // Wraps around the list. With 3 tips, an index of 0, 1, 2, 3 picks tips 0, 1, 2, 0.
        return tipList.get(tipIndex++ % tipList.size());
    }

    public void setTipList(List<Carousel> tipList) {
        this.tipList = tipList;
        tipIndex = 0;
        // Puts tip 0 on primaryTip, making the index 1. showNextTip then takes the odd branch and
        // slides tip 1 in on secondaryTip.
        bindTip(primaryTip);
        showNextTip();
    }
}
