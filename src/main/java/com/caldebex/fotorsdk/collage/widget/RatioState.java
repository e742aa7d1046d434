package com.caldebex.fotorsdk.collage.widget;

import com.caldebex.fotorsdk.collage.R;

/**
 * The width to height ratio the classic templates are laid out in, picked by index from a fixed
 * cycle: 1:1, 4:3, 3:4, 16:9, 9:16.
 */
public class RatioState {

    public enum Mode {
        /**
         * The order of these values must match ICONS; both are picked by the same index.
         */
        RATIO_1_1(1f), RATIO_4_3(4f / 3f), RATIO_3_4(3f / 4f), RATIO_16_9(16f / 9f), RATIO_9_16(9f / 16f);

        private final float ratio;

        Mode(float ratio) {
            this.ratio = ratio;
        }

        public float getRatio() {
            return ratio;
        }
    }

    public static final int[] ICONS = {R.drawable.fotor_collage_ratio_1_1, R.drawable.fotor_collage_ratio_4_3,
            R.drawable.fotor_collage_ratio_3_4, R.drawable.fotor_collage_ratio_16_9, R.drawable.fotor_collage_ratio_9_16};

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Mode getMode() {
        // The index is not checked; outside 0 to 4 this throws ArrayIndexOutOfBoundsException.
        return Mode.values()[index];
    }
}
