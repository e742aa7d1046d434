/*
 * Two-slider panel with bars from 0 to 100 that, after the shared setup, moves the second bar to
 * 25 and the first to 0.
 */
package com.caldebex.fotorsdk.editor.feature.utils;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.editor.R;

public class FilmGrainPanel extends DualSeekPanel {
    public FilmGrainPanel(@NonNull Context context, @Nullable ViewGroup parent, @NonNull String featureKey) {
        super(context, parent, featureKey);
        // These calls run after the base constructor, so the labels are refreshed directly and no
        // listener, which cannot be set yet, is notified.
        setSecondProgress(25);
        setFirstProgress(0);
    }

    @Override
    int getTitle1Res() {
        return R.string.fotor_adjust_film_grain;
    }

    @Override
    int getTitle2Res() {
        return R.string.fotor_adjust_film_grain_thickness;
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
        return progress;
    }
}
