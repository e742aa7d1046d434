/*
 * Shared base for panels with two labelled sliders: subclasses supply titles, range, default and a
 * mapping from raw progress to display value. bindViews sets each bar's max and default before
 * registering this panel as their change listener, so those settings raise no callback to it. User
 * drags update the matching label and pass the mapped value with the feature key to the
 * DualSeekListener. Programmatic changes go through setFirstProgress or setSecondProgress, which
 * refresh the label themselves and notify no one.
 */
package com.caldebex.fotorsdk.editor.feature.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.GradientSeekBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class DualSeekPanel extends BasePanel implements SeekBar.OnSeekBarChangeListener {
    private GradientSeekBar firstSeekBar;
    private GradientSeekBar secondSeekBar;

    private FotorTextView firstTitleView;
    private FotorTextView secondTitleView;
    private DualSeekListener listener;

    private final String firstLabel;
    private final String secondLabel;

    /**
     * Passed unchanged to every listener call so one listener can tell panels apart.
     */
    private String featureKey;

    DualSeekPanel(@NonNull Context context, @Nullable ViewGroup parent, @NonNull String featureKey) {
        super(context, parent);
        this.featureKey = featureKey;

        // Labels are read here, after the base constructor has already run bindViews, so bindViews
        // cannot use them.
        firstLabel = context.getString(getTitle1Res());
        secondLabel = context.getString(getTitle2Res());

        // The labels show the minimum value as given, not passed through toDisplayValue.
        bindLabel(firstTitleView, getMinValue(), firstLabel);
        bindLabel(secondTitleView, getMinValue(), secondLabel);
    }

    @Override
    int getLayoutRes() {
        return R.layout.fotor_feature_adjust_color_levels_layout;
    }

    @Override
    int getHeightRes() {
        return R.dimen.fotor_feature_adjust_double_seek_panel_height;
    }

    @Override
    void bindViews(View rootView) {
        firstSeekBar = rootView.findViewById(R.id.fotor_feature_adjust_double_seek_seek_1);
        secondSeekBar = rootView.findViewById(R.id.fotor_feature_adjust_double_seek_seek_2);

        firstTitleView = rootView.findViewById(R.id.fotor_feature_adjust_double_seek_title_1);
        secondTitleView = rootView.findViewById(R.id.fotor_feature_adjust_double_seek_title_2);

        firstSeekBar.setMax(getMaxValue());
        secondSeekBar.setMax(getMaxValue());

        firstSeekBar.setProgress(getDefaultValue());
        secondSeekBar.setProgress(getDefaultValue());

        firstSeekBar.setOnSeekBarChangeListener(this);
        secondSeekBar.setOnSeekBarChangeListener(this);
    }

    void setFirstProgress(int progress) {
        firstSeekBar.setProgress(progress);
        // The bar's own callback ignores this change because fromUser is false, so the label is
        // refreshed here and the listener is not told.
        int value = toDisplayValue(progress);
        bindLabel(firstTitleView, value, firstLabel);
    }

    void setSecondProgress(int progress) {
        secondSeekBar.setProgress(progress);
        int value = toDisplayValue(progress);
        bindLabel(secondTitleView, value, secondLabel);
    }

    public void setListener(DualSeekListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Drops programmatic changes and any callback arriving before both bars and both titles
        // are bound.
        if (!fromUser || firstSeekBar == null || secondSeekBar == null || firstTitleView == null || secondTitleView == null) {
            return;
        }
        // With the color levels mapping, dragging the first bar to 150 shows +50 and reports 50.
        int progressValue = toDisplayValue(progress);
        if (seekBar == firstSeekBar) {
            bindLabel(firstTitleView, progressValue, firstLabel);
            if (null != listener) {
                listener.onFirstValueChanged(featureKey, progressValue);
            }
        } else if (seekBar == secondSeekBar) {
            bindLabel(secondTitleView, progressValue, secondLabel);
            if (null != listener) {
                listener.onSecondValueChanged(featureKey, progressValue);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the released bar to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    abstract int getTitle1Res();

    abstract int getTitle2Res();

    abstract int getMinValue();

    abstract int getDefaultValue();

    abstract int getMaxValue();

    /**
     * Maps raw bar progress to the value shown in the labels and sent to the listener.
     */
    abstract int toDisplayValue(int progress);

    public interface DualSeekListener {
        void onFirstValueChanged(String featureKey, int progress);

        void onSecondValueChanged(String featureKey, int progress);
    }
}
