package com.caldebex.fotorsdk.editor.widget.helper;

import android.content.Context;

import com.caldebex.fotorsdk.editor.R;

/**
 * Crop and canvas aspect ratios (width / height). FREE has none; ORIGINAL takes the picture's,
 * set when it is chosen.
 */
public enum CropRatio {
    CROP_FREE(0, 0), CROP_ORIGINAL(0, 0), CROP_1_1(1, 1), CROP_2_3(2, 3), CROP_3_2(3, 2), CROP_3_4(3, 4),
    CROP_4_3(4, 3), CROP_4_5(4, 5), CROP_5_4(5, 4), CROP_5_7(5, 7), CROP_7_5(7, 5), CROP_9_16(9, 16),
    CROP_16_9(16, 9);

    private final int width;
    private final int height;
    /**
     * Not final, because ORIGINAL's ratio is set at run time. Each constant is a single shared
     * instance, so every user sees that value.
     */
    private float ratio;

    CropRatio(int width, int height) {
        this.width = width;
        this.height = height;
        // A height of 0 (FREE, ORIGINAL) gives 0, which CropDragHelper treats as no ratio.
        this.ratio = height == 0 ? 0 : (float) width / height;
    }

    public float cropRatio() {
        return ratio;
    }

    public void setCropRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * "Free", "Original" or "w:h".
     */
    public String cropRatioName(Context context) {
        if (this == CROP_FREE) {
            return context.getString(R.string.fotor_crop_free);
        } else if (this == CROP_ORIGINAL) {
            return context.getString(R.string.fotor_crop_original);
        }
        // For example, CROP_16_9 gives "16:9".
        return width + ":" + height;
    }
}
