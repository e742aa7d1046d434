/*
 * MaterialProgressBar subclass that adds no behaviour and only exposes the two XML inflation
 * constructors, so it can be used under its own name in layouts.
 */
package com.caldebex.fotorsdk.app;

import android.content.Context;
import android.util.AttributeSet;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class FotorProgressBar extends MaterialProgressBar {
    public FotorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FotorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
