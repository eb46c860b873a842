/*
 * Lets a RecyclerView be pulled past its first or last item by translating the whole view, then
 * animates it back. onTouch passes move and release events to whichever of three TouchHandler
 * states is held in activeHandler. The edge handler waits until the list cannot scroll further in
 * the finger's direction. The drag handler then translates the view with damping and records
 * velocity. The rebound handler slides and springs back, then returns control to the edge handler.
 * The handlers share dragState and velocity, and swapTouchHandler switches between them. The
 * listener is installed on attach and removed on detach.
 */
package com.torsavo.cloudlearning.app.weight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torsavo.cloudlearning.R;

public class ReBoundRecyclerView extends RecyclerView implements View.OnTouchListener {

    public int orientation = HORIZONTAL;
    public EdgeTouchHandler edgeHandler;
    public DragTouchHandler dragHandler;
    public ReboundAnimation reboundHandler;
    /**
     * Pixels per millisecond along the scroll axis. The drag handler writes it and buildAnimator
     * reads it.
     */
    public float velocity;
    public TouchHandler activeHandler;
    /**
     * Filled by the edge handler when a drag begins. Both the drag and rebound handlers read it
     * afterwards.
     */
    public final DragState dragState = new DragState();
    /**
     * Alias to this view, so the inner handler classes can reach the list.
     */
    public final RecyclerView recyclerView = this;


    public ReBoundRecyclerView(Context context) {
        this(context, null);
    }

    public ReBoundRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReBoundRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReBoundRecyclerView);
        // The attribute defaults to VERTICAL, which replaces the HORIZONTAL field initializer
        // whenever the attribute is missing.
        orientation = typedArray.getInteger(0, RecyclerView.VERTICAL);
        typedArray.recycle();
        // initHandlers also attaches the touch listener, so it is active before the view is
        // attached to a window.
        initHandlers();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attachListener() {
        recyclerView.setOnTouchListener(this);
        // Platform overscroll is disabled while the listener is installed, so the translation is
        // the only edge feedback. detachListener restores it.
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void detachListener() {
        recyclerView.setOnTouchListener(null);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN and every other action return false, so RecyclerView handles them itself. When a
        // handler returns true, the event is consumed and the list does not scroll for it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                return activeHandler.onMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return activeHandler.onRelease(event);
            default:
                return false;
        }
    }

    public final void initHandlers() {
        reboundHandler = new ReboundAnimation();
        dragHandler = new DragTouchHandler();
        edgeHandler = new EdgeTouchHandler();
        // Touch handling starts in the edge-watching state.
        activeHandler = edgeHandler;
        attachListener();
    }

    public final void swapTouchHandler(TouchHandler newHandler) {
        final TouchHandler oldHandler = activeHandler;
        // The new handler is already active before its onHandlerReplaced runs, so a swap made from
        // inside that callback takes precedence.
        activeHandler = newHandler;
        newHandler.onHandlerReplaced(oldHandler);
    }

    public final void setTranslation(View listView, float tx) {
        if (orientation == HORIZONTAL) {
            listView.setTranslationX(tx);
        } else {
            listView.setTranslationY(tx);
        }
    }

    public final boolean atStartEdge(View listView) {
        if (orientation == HORIZONTAL) {
            // -1 means toward the left or top. When the list cannot scroll there, it sits at its
            // start edge.
            return !listView.canScrollHorizontally(-1);
        }
        return !listView.canScrollVertically(-1);
    }

    public final boolean atEndEdge(View listView) {
        if (orientation == HORIZONTAL) {
            return !listView.canScrollHorizontally(1);
        }
        return !listView.canScrollVertically(1);
    }

    /**
     * 取最近一次移动沿滚动方向的位移；移动主要在另一方向或没有历史点时返回 false。
     */
    public final boolean measureMove(View listView, MoveSample moveSample, MotionEvent event) {
        // Pointer 0's current position is compared with the oldest batched historical sample.
        // Without batched history there is nothing to measure.
        if (event.getHistorySize() == 0) return false;

        final float moveY = event.getY(0) - event.getHistoricalY(0, 0);
        final float moveX = event.getX(0) - event.getHistoricalX(0, 0);

        if (orientation == HORIZONTAL) {
            // A tie in magnitude counts as movement along the scroll axis in both orientations.
            if (Math.abs(moveY) > Math.abs(moveX)) return false;
            moveSample.position = listView.getTranslationX();
            moveSample.delta = moveX;
            moveSample.positiveDirection = moveX > 0;
        } else {
            if (Math.abs(moveY) < Math.abs(moveX)) return false;
            moveSample.position = listView.getTranslationY();
            moveSample.delta = moveY;
            moveSample.positiveDirection = moveY > 0;
        }
        return true;
    }

    public static class AnimTarget {
        public Property<View, Float> property;
        public float targetValue;
        public float viewSize;
    }

    public static class MoveSample {
        public boolean positiveDirection;
        public float delta;
        public float position;
    }

    public static class DragState {
        public int pointerId;
        public float restPosition;
        public boolean positiveDirection;
    }

    /**
     * Collects the animated property and current translation along the scroll axis.
     */
    public final void populateAnimTarget(View listView, AnimTarget animTarget) {
        if (orientation == HORIZONTAL) {
            animTarget.property = View.TRANSLATION_X;
            animTarget.targetValue = listView.getTranslationX();
        } else {
            animTarget.property = View.TRANSLATION_Y;
            animTarget.targetValue = listView.getTranslationY();
        }
        // viewSize is taken from the view height, and it scales the rebound duration.
        animTarget.viewSize = listView.getHeight();
    }

    public final void translateAndOffset(View listView, float tx, MotionEvent event) {
        if (orientation == HORIZONTAL) {
            listView.setTranslationX(tx);
            // Shifts the event so pointer 0's coordinate equals tx. For example, getX 300 with tx
            // 0 offsets the event by -300.
            event.offsetLocation(tx - event.getX(0), 0);
        } else {
            listView.setTranslationY(tx);
            event.offsetLocation(0, tx - event.getY(0));
        }
    }

    public interface TouchHandler {
        boolean onMove(MotionEvent event);
        boolean onRelease(MotionEvent event);
        void onHandlerReplaced(TouchHandler previous);
    }

    public class DragTouchHandler implements TouchHandler {
        /**
         * Moving further past the edge halves the finger distance, while moving back applies it in
         * full. A 30 px pull outward translates 15 px.
         */
        public final float sameDirectionDamping = 2.0F;
        public final float oppositeDirectionDamping = 1.0F;
        public final MoveSample moveSample = new MoveSample();

        @Override
        public boolean onRelease(MotionEvent motionEvent) {
            // The release starts the rebound. Returning false still lets RecyclerView process the
            // UP or CANCEL.
            swapTouchHandler(reboundHandler);
            return false;
        }

        @Override
        public boolean onMove(MotionEvent motionEvent) {
            // If a different pointer is now first, the drag ends and the rebound begins.
            if (dragState.pointerId != motionEvent.getPointerId(0)) {
                swapTouchHandler(reboundHandler);
                return true;
            }
            final View listView = recyclerView;
            // Moves that cannot be measured are still consumed, so the list cannot scroll during a
            // drag.
            if (!measureMove(listView, moveSample, motionEvent)) return true;

            final float distance = moveSample.delta;
            final float damping = moveSample.positiveDirection == dragState.positiveDirection ? sameDirectionDamping : oppositeDirectionDamping;
            final float delta = distance / damping;
            final float newPosition = moveSample.position + delta;

            // 拖回到起始位置时结束拖动
            if (dragState.positiveDirection && !moveSample.positiveDirection && newPosition <= dragState.restPosition || !dragState.positiveDirection && moveSample.positiveDirection && newPosition >= dragState.restPosition) {
                translateAndOffset(listView, dragState.restPosition, motionEvent);
                swapTouchHandler(edgeHandler);
                return true;
            }

            // Stops ancestor views from taking over the gesture while the view is translated.
            if (listView.getParent() != null) listView.getParent().requestDisallowInterceptTouchEvent(true);
            // This is the time since the oldest batched sample. When it is not positive, velocity
            // keeps its previous value.
            final long timeDelta = motionEvent.getEventTime() - motionEvent.getHistoricalEventTime(0);
            if (timeDelta > 0) {
               velocity = delta / timeDelta;
            }

            setTranslation(listView, newPosition);
            return true;
        }

        @Override
        public void onHandlerReplaced(TouchHandler previous) {
        }
    }

    public class ReboundAnimation implements TouchHandler, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        public final float frictionFactor = -4.0F;
        public final float dampingFactor = -2.0F;
        public final Interpolator interpolator = new DecelerateInterpolator();
        public final AnimTarget animParams = new AnimTarget();
        public final View target = recyclerView;

        @Override
        public boolean onRelease(MotionEvent motionEvent) {
            // While the animation runs, every move and release is consumed, so the list neither
            // scrolls nor starts a new drag.
            return true;
        }

        @Override
        public boolean onMove(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public void onHandlerReplaced(TouchHandler previous) {
            // The animation starts as soon as this handler becomes active.
            Animator animation = buildAnimator();
            animation.addListener(this);
            animation.start();
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Animator.cancel also reports onAnimationEnd, so a cancelled rebound likewise returns
            // to the edge handler.
            swapTouchHandler(edgeHandler);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
        }

        /**
         * 松手时速度与拖动方向一致则先滑行一段再回弹，否则直接回弹。
         */
        public final Animator buildAnimator() {
            populateAnimTarget(target, animParams);
            // Zero velocity, or velocity pointing opposite to the drag direction, rebounds
            // directly from the current translation.
            if (velocity == 0.0F || (velocity < 0.0F && dragState.positiveDirection) || (velocity > 0.0F && !dragState.positiveDirection)) {
                return createReboundAnimator(animParams.targetValue);
            }

            // Time reduces to velocity / 2, and distance to velocity² / 4, which is never
            // negative. At 2 px/ms that gives a 1 ms slide of 1 px before the rebound.
            final float rawTime = (0.0F - velocity) / dampingFactor;
            final float time = rawTime < 0 ? 0 : rawTime;
            final float distance = -velocity * velocity / frictionFactor;
            final float finalValue = animParams.targetValue + distance;

            ObjectAnimator slideAnimator = createSlideAnimator(
                    target,
                    (int) time,
                    finalValue);
            ObjectAnimator reboundAnimator = createReboundAnimator(finalValue);

            final AnimatorSet animatorSet = new AnimatorSet();
            // The slide runs to finalValue, and the rebound then starts from wherever the slide
            // left the view.
            animatorSet.playSequentially(slideAnimator, reboundAnimator);
            return animatorSet;
        }

        public final ObjectAnimator createReboundAnimator(float target) {
            // The value passed in only sets the duration: 800 ms per viewSize of distance from 0,
            // with a 200 ms minimum. With viewSize 1000, 150 gives 120 ms, clamped to 200, and 500
            // gives 400 ms. With a single value, the animator starts from the property's current
            // value and ends at restPosition.
            final float time = Math.abs(target) / animParams.viewSize * 800F;
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.target, animParams.property, dragState.restPosition);
            objectAnimator.setDuration(Math.max((int) time, 200));
            objectAnimator.setInterpolator(interpolator);
            objectAnimator.addUpdateListener(this);
            return objectAnimator;
        }

        public final ObjectAnimator createSlideAnimator(View view, int duration, float value) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, animParams.property, value);
            animator.setDuration(duration);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(this);
            return animator;
        }
    }

    public class EdgeTouchHandler implements TouchHandler {
        public final MoveSample moveSample = new MoveSample();

        @Override
        public boolean onRelease(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onMove(MotionEvent motionEvent) {
            // Returning false lets RecyclerView scroll normally for this event.
            if (!measureMove(recyclerView, moveSample, motionEvent)) {
                return false;
            }

            // At the start edge, only positive movement (right or down) begins a drag. At the end
            // edge, only negative movement does.
            final boolean onStartEdge = atStartEdge(recyclerView) && moveSample.positiveDirection;
            final boolean onEndEdge = atEndEdge(recyclerView) && !moveSample.positiveDirection;

            if (onStartEdge || onEndEdge) {
                // Records pointer, rest translation and direction. The same event then goes
                // straight to the drag handler, so this first movement also moves the view.
                dragState.pointerId = motionEvent.getPointerId(0);
                dragState.restPosition = moveSample.position;
                dragState.positiveDirection = moveSample.positiveDirection;
                swapTouchHandler(dragHandler);
                return dragHandler.onMove(motionEvent);
            }

            return false;
        }

        @Override
        public void onHandlerReplaced(TouchHandler previous) {
        }
    }
}
