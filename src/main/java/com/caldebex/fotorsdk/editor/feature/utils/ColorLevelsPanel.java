/*
 * Two-slider panel whose bars run from 0 to 200 and start at 100, with displayed and reported
 * values shifted down by that default.
 */
package com.caldebex.fotorsdk.editor.feature.utils;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.editor.R;

public class ColorLevelsPanel extends DualSeekPanel {

    public ColorLevelsPanel(@NonNull Context context, @Nullable ViewGroup parent, @NonNull String featureKey) {
        super(context, parent, featureKey);
    }

    @Override
    int getTitle1Res() {
        return R.string.fotor_adjust_color_levels_white;
    }

    @Override
    int getTitle2Res() {
        return R.string.fotor_adjust_color_levels_black;
    }

    @Override
    int getMinValue() {
        return 0;
    }

    @Override
    int getDefaultValue() {
        // Also serves as the offset in toDisplayValue: progress 30 shows as -70 and progress 200
        // as +100.
        return 100;
    }

    @Override
    int getMaxValue() {
        return 200;
    }

    // Displayed value is centred on the default, so the range shows as -100..+100
    @Override
    int toDisplayValue(int progress) {
        return progress - getDefaultValue();
    }


}
