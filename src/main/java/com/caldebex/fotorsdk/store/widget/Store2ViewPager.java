/*
 * ViewPager whose one-argument setCurrentItem jumps straight to the page without the smooth-scroll
 * animation; the two-argument overload still lets callers choose.
 */
package com.caldebex.fotorsdk.store.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class Store2ViewPager extends ViewPager {
    public Store2ViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }
}
