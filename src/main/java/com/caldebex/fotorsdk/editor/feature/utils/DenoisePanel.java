/*
 * Two-slider panel with bars from 0 to 100 starting at 0, whose displayed and reported values
 * equal the raw progress.
 */
package com.caldebex.fotorsdk.editor.feature.utils;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.editor.R;

public class DenoisePanel extends DualSeekPanel {
    public DenoisePanel(@NonNull Context context, @Nullable ViewGroup parent, @NonNull String featureKey) {
        super(context, parent, featureKey);
    }

    @Override
    int getTitle1Res() {
        return R.string.fotor_adjust_denoise_luminance;
    }

    @Override
    int getTitle2Res() {
        return R.string.fotor_adjust_denoise_color;
    }

    @Override
    int getMinValue() {
        return 0;
    }

    @Override
    int getDefaultValue() {
        return 0;
    }

    @Override
    int getMaxValue() {
        return 100;
    }

    @Override
    int toDisplayValue(int progress) {
        // No offset is needed because the default is 0, so progress 40 is shown and reported as
        // +40.
        return progress;
    }


}
