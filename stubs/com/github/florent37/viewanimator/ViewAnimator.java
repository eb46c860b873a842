// Stands in for com.github.florent37.viewanimator.ViewAnimator (florent37 ViewAnimator, not served): one step of a chain of
// property animations (AnimatorSet), played after the step before it (thenAnimate).
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    final List<AnimationBuilder> builders = new ArrayList<>();
    long duration = 300;
    long startDelay;
    Interpolator interpolator;
    AnimationListener.Start startListener;
    AnimationListener.Stop stopListener;
    private ViewAnimator prev;
    private ViewAnimator next;
    private AnimatorSet animatorSet;
    private boolean cancelled;

    public static AnimationBuilder animate(View... views) {
        return new ViewAnimator().addAnimationBuilder(views);
    }

    AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder builder = new AnimationBuilder(this, views);
        builders.add(builder);
        return builder;
    }

    AnimationBuilder thenAnimate(View... views) {
        ViewAnimator nextStep = new ViewAnimator();
        nextStep.prev = this;
        next = nextStep;
        return nextStep.addAnimationBuilder(views);
    }

    /** Starts the chain from its first step. */
    public ViewAnimator start() {
        if (prev != null) {
            prev.start();
        } else {
            play();
        }
        return this;
    }

    private void play() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder builder : builders) {
            animators.addAll(builder.animators);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(startDelay);
        if (interpolator != null) animatorSet.setInterpolator(interpolator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) startListener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                if (stopListener != null) stopListener.onStop();
                if (next != null) {
                    next.play();
                }
            }
        });
        animatorSet.start();
    }

    /** Stops the step playing and the steps after it. */
    public void cancel() {
        for (ViewAnimator step = firstStep(); step != null; step = step.next) {
            step.cancelled = true;
            if (step.animatorSet != null) step.animatorSet.cancel();
        }
    }

    private ViewAnimator firstStep() {
        ViewAnimator step = this;
        while (step.prev != null) step = step.prev;
        return step;
    }
}
