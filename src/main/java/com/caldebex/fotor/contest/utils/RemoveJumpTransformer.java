/*
 * Page transformer for a ViewPager that hides pages lying more than one page width off screen and
 * resets the other pages to full opacity at their natural position and scale.
 */
package com.caldebex.fotor.contest.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RemoveJumpTransformer implements ViewPager.PageTransformer {
    /**
     * Always true here, so pages at positions from -1 through 0 are left as they are and only
     * pages in (0, 1] are reset.
     */
    private boolean isReversed = true;

    @Override
    public void transformPage(View page, float position) {
        // Pages farther than one width to either side become invisible.
        if (position < -1) {
            page.setAlpha(0);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (position <= 0) {
            if (!isReversed) {

                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            }
        } else if (position <= 1) {
            if (isReversed) {
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            }
        } else {
            page.setAlpha(0);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
