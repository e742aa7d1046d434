/*
 * Touch-capturing overlay that maps a tap to one of several regions. show receives the screen
 * rectangle the regions are relative to and a SparseArray of regions keyed by id, then makes the
 * view visible. onTouchEvent measures the distance between down and up; for a tap, it asks
 * findRegionAt which id was hit and reports it, or a blank tap, to SwitchMaskClickListener.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

public class CollageSwitchMaskView extends View {
    private SparseArray<Region> regions;
    private Rect bounds;

    private SwitchMaskClickListener clickListener;

    private float downX;
    private float downY;

    public CollageSwitchMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageSwitchMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Raw screen coordinates are shifted by the bounds' top-left corner into the regions'
     * coordinate space and truncated to int. The first region in ascending key order that contains
     * the point wins, and -1 means none. Requires show to have set bounds and regions.
     */
    private int findRegionAt(float x, float y) {
        x -= bounds.left;
        y -= bounds.top;
        for (int i = 0; i < regions.size(); i++) {
            if (regions.valueAt(i).contains((int) x, (int) y)) {
                return regions.keyAt(i);
            }
        }
        return -1;
    }

    public void show(Rect bounds, SparseArray<Region> regions) {
        this.bounds = bounds;
        this.regions = regions;
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Movement under 10 pixels between down and up counts as a tap: down at (100, 200)
                // and up at (106, 208) gives exactly 10, which is ignored.
                final double len = Math.sqrt((x - downX) * (x - downX) + (y - downY) * (y - downY));
                if (len < 10 && clickListener != null) {
                    int regionId = findRegionAt(x, y);
                    if (regionId < 0) {
                        clickListener.onBlankClicked();
                    } else {
                        clickListener.onRegionClicked(regionId);
                    }
                }
                break;
        }
        // Returning true for every event consumes all touches while visible, so views underneath
        // receive none.
        return true;
    }

    public void setSwitchMaskClickListener(SwitchMaskClickListener switchMaskClickListener) {
        clickListener = switchMaskClickListener;
    }

    public interface SwitchMaskClickListener {
        void onRegionClicked(int index);
        void onBlankClicked();
    }
}
