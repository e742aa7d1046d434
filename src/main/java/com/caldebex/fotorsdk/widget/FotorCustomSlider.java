/*
 * SeekBar with a fine-adjust gesture: the further the finger moves vertically from where it went
 * down, the less a horizontal move shifts the thumb. onTouchEvent keeps a smoothed raw x and
 * shifts each move or up event by the gap between the real and smoothed positions before SeekBar
 * handles it. onSizeChanged stores the track size, and onDraw forces the progress layers to that
 * size before drawing.
 */
package com.caldebex.fotorsdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.utils.DeviceUtils;

public class FotorCustomSlider extends SeekBar {

    /**
     * Vertical distance at which sensitivity reaches its floor; the default is 400.
     */
    private int adjustYDistance;

    private int trackWidth, trackHeight;
    private float lastRawX;
    /**
     * Accumulated, damped horizontal position given to SeekBar instead of the real finger
     * position.
     */
    private float smoothedX;
    private float startRawY;

    public FotorCustomSlider(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public FotorCustomSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.FotorCustomSlider, defStyle, 0);
        setAdjustYDistance(typedArray.getInt(R.styleable.FotorCustomSlider_fotorCustomSlider_adjustYDistance, 400));
        typedArray.recycle();

        disableSplitTrack();
    }

    public FotorCustomSlider(Context context) {
        super(context);
        setAdjustYDistance(400);
        disableSplitTrack();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void disableSplitTrack() {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // Without a split track the track is drawn under the thumb with no gap.
            setSplitTrack(false);
        }
    }

    @Override public void invalidate(Rect dirty) {
        // Always redraw the whole view
        invalidate();
    }

    @Override public void invalidate(int l, int t, int r, int b) {
        // Always redraw the whole view
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        // Keep the progress layers sized to the track area
        Drawable pd = this.getProgressDrawable();
        // Both the layer drawable and its progress layer are set to the padded track size before
        // each draw.
        if (pd != null && pd instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) pd;
            Drawable bd = layerDrawable.findDrawableByLayerId(android.R.id.progress);
            layerDrawable.setBounds(0, 0, trackWidth, trackHeight);
            bd.setBounds(0, 0, trackWidth, trackHeight);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Track size is the view size minus padding.
        trackWidth = getWidth() - this.getPaddingRight() - this.getPaddingLeft();
        trackHeight = getHeight() - this.getPaddingBottom() - this.getPaddingTop();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                smoothedX = lastRawX;
                startRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getRawX(),
                    deltaY = Math.abs(event.getRawY() - startRawY),
                    scrollFactor = 1;
                if (deltaY > adjustYDistance) {
                    deltaY = adjustYDistance;
                }

                // Sensitivity falls linearly with vertical distance, to at least 0.1. Example:
                // distance 400 and a vertical move of 200 give 0.5, so a 20 px horizontal move
                // shifts the thumb 10 px.
                scrollFactor -= (deltaY / adjustYDistance);
                if (scrollFactor < 0.1f) {
                    scrollFactor = 0.1f;
                }

                smoothedX += (x - lastRawX) * scrollFactor;
                float offsetX = smoothedX - x;
                lastRawX = x;
                // Shifts the event by the gap between the smoothed and real positions, so SeekBar
                // sees the damped position.
                event.offsetLocation(offsetX, 0);   // 使用更新后的坐标
                break;
        }

        return super.onTouchEvent(event);
    }

    // Y方向上的调整距离
    public void setAdjustYDistance(int adjustYDistance) {
        // Zero would cause a division by zero in onTouchEvent, so the screen height is used
        // instead.
        if (adjustYDistance == 0) {
            adjustYDistance = DeviceUtils.getScreenHeight();
        }
        this.adjustYDistance = adjustYDistance;
    }

}
