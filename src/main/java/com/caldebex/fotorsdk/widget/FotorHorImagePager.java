/*
 * A horizontal pager that lets FotorImageView children take horizontal drags first. It turns on
 * pager mode for such an image and lets the image keep the swipe while it can still scroll by dx.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FotorHorImagePager extends ViewPager {

    public FotorHorImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof FotorImageView) {
            FotorImageView image = (FotorImageView) v;
            image.setViewPagerMode(true);
            return image.canScrollHorizontallyBy(dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
