/*
 * Base for items drawn over a canvas, holding a position, an index and a listener, and leaving
 * drawing, layout within canvas bounds and touch handling to subclasses. TimedAnimation maps
 * animation-clock time to a value between a start and an end, with the easing supplied by
 * subclasses. start must be called first to stamp the start time; getValue is then polled each
 * frame until isFinished reports true. CubicEaseAnimation supplies an ease-in curve.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

public abstract class OverlayItem {
    protected Context appContext;
    protected float x;
    protected float y;
    
    protected int index;
    protected OverlayItemListener listener;

    public OverlayItem(Context context) {
        // Keeps the application context, so the item does not hold on to an activity.
        appContext = context.getApplicationContext();

        x = 0;
        y = 0;
        index = 0;
    }

    public abstract void onDraw(Canvas canvas);
    public abstract void onLayout(RectF canvasBounds);
    public abstract boolean onTouchEvent(MotionEvent event);

    public void setListener(OverlayItemListener listener) {
        this.listener = listener;
    }
    
    public static abstract class TimedAnimation {
        protected long startTime;
        protected long duration;
        /**
         * Starts true, so an animation that was never started reads as finished.
         */
        protected boolean finished = true;
        protected float startValue;
        protected float endValue;

        public TimedAnimation(long duration, float startValue, float endValue) {
            this.duration = duration;
            this.startValue = startValue;
            this.endValue = endValue;
        }
        
        protected abstract float easeValue(float time, float from, float to, float totalTime);
        
        public float getValue(long currentTime) {
            // startTime is 0 before start, so calling getValue then measures from time zero and,
            // for any ordinary duration, returns endValue.
            long deltaTime = currentTime - startTime;
            if (deltaTime < 0) {
                finished = true;
                return startValue;
            }

            if (deltaTime >= duration) {
                finished = true;
                return endValue;
            }

            // Passes the change, end minus start, rather than the end value as easeValue's third
            // argument.
            return easeValue(deltaTime, startValue, endValue - startValue, duration);
        }
        
        public boolean isFinished() {
            return finished;
        }

        public void start() {
            finished = false;
            // Callers of getValue should pass times from this same animation clock, or the elapsed
            // time is meaningless.
            startTime = AnimationUtils.currentAnimationTimeMillis();
        }
        
    }
    
    /**
     * A non-static inner class, so creating one needs an enclosing OverlayItem instance.
     */
    public class CubicEaseAnimation extends TimedAnimation {

        public CubicEaseAnimation(long duration, float startValue, float endValue) {
            super(duration, startValue, endValue);
        }
        
        @Override
        protected float easeValue(float time, float from, float to, float totalTime) {
            return computeCubic(time, from, to, totalTime);
        }
        
        private float computeCubic(float time, float from, float to, float totalTime) {
            float t = time / totalTime;
            // Ease-in: the change is scaled by t cubed, where t is elapsed over total time; 150 ms
            // of 300 from 0 toward 8 gives 0 + 8 * 0.125 = 1.
            return from + to * t * t * t;
        }
    }

    /**
     * onItemSelected receives an animation rather than an item, unlike the other callbacks.
     */
    public interface OverlayItemListener {
        public abstract void onItemSelected(TimedAnimation animation);

        public abstract void onItemReleased(OverlayItem item);

        public abstract void onItemPressed(OverlayItem item);

        public abstract void onItemDragged(OverlayItem item);

        public abstract void onItemScaled(OverlayItem item);

        public abstract void onItemRotated(OverlayItem item);

        public abstract void onItemDoubleTap(OverlayItem item);
    }
}
