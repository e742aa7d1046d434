/*
 * A SeekBar that re-centers its thumb vertically before every draw. onDraw calls centerThumb,
 * which gets the thumb through getFixedThumb and rewrites only the top and bottom of its bounds.
 */
package com.caldebex.fotorsdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.lang.reflect.Field;

/**
 * 滑块垂直居中的 SeekBar
 */
public class ThumbCenterVerticalSeekBar extends AppCompatSeekBar {
    public ThumbCenterVerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbCenterVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 滑块居中显示
     */
    public void centerThumb() {
        Drawable thumb = getFixedThumb();
        if(thumb != null) {
            // Centers within the height minus vertical padding. A 60 px view with 10 px padding on
            // each side gives h 40, so a 20 px thumb gets top 10 and bottom 30, while left and
            // right keep their current values.
            int h = getHeight() - getPaddingBottom() - getPaddingTop();
            int th = thumb.getIntrinsicHeight();

            Drawable current = thumb;
            // For a state list, the bounds of the drawable for the current state are the ones
            // adjusted.
            if(thumb instanceof StateListDrawable) {
                current = ((StateListDrawable) thumb).getCurrent();
            }
            Rect rect = current.getBounds();
            rect.top = (h - th)/2;
            rect.bottom = (h + th)/2;
            current.setBounds(rect);
        }
    }

    /**
     * 获取 Thumb
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public Drawable getFixedThumb() {
        Drawable thumb = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            thumb = getThumb();
        } else {
            try {
                // Below API 16 the thumb is read from AbsSeekBar's private field instead. If that
                // fails, the stack trace is printed and null is returned, so centerThumb does
                // nothing.
                Field thumbField = AbsSeekBar.class.getDeclaredField("mThumb");
                thumbField.setAccessible(true);
                return (Drawable) thumbField.get(this);

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return thumb;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        centerThumb();
        super.onDraw(canvas);
    }
}
