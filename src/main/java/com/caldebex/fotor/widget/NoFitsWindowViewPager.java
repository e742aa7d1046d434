package com.caldebex.fotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager that hands the window insets to every page instead of letting the first page
 * consume them, so each page can lay itself out under the status bar.
 */
public class NoFitsWindowViewPager extends ViewPager {
    public NoFitsWindowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each page gets its own copy, so a page that consumes its insets leaves them
            // untouched for the other pages.
            getChildAt(i).dispatchApplyWindowInsets(new WindowInsets(insets));
        }
        // Returns the insets unconsumed, so the pager's parent still sees them.
        return insets;
    }
}
