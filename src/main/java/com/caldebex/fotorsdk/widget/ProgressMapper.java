/*
 * Turns a horizontal drag distance into a new SeekBar progress, carrying fractional steps between
 * calls.
 */
package com.caldebex.fotorsdk.widget;

import android.widget.SeekBar;

public class ProgressMapper {

    float remainder = 0;

    public int computeProgress(SeekBar seekBar, float dx, float startProgress) {

        float
                fraction =
                dx / (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        fraction = fraction * seekBar.getMax() + remainder;

        int progress = (int) fraction;
        // Example: width 200, max 100, dx 3 gives 1.5 steps; 1 is applied and 0.5 is carried over.
        remainder = fraction - progress;
        progress = seekBar.getProgress() - progress;
        if (progress < 0) {
            progress = 0;
        }
        if (progress > seekBar.getMax()) {
            progress = seekBar.getMax();
        }

        return progress;
    }
}
