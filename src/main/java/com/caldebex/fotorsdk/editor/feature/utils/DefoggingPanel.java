/*
 * Panel with an on/off switch and one strength slider, wired in bindViews during the base
 * constructor, whose changes go to a DefoggingListener set afterwards. The slider updates its own
 * label on every change, programmatic or user-driven, and always forwards the progress with its
 * fromUser flag. Turning the switch on can also log an analytics event, and both controls report
 * touches to the auto-track helper.
 */
package com.caldebex.fotorsdk.editor.feature.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.GradientSeekBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DefoggingPanel extends BasePanel {

    /**
     * Assigned in bindViews during the superclass constructor; an initializer on these fields
     * would run afterwards and overwrite them.
     */
    private GradientSeekBar seekBar;
    private FotorTextView titleView;

    private String title;
    private DefoggingListener listener;
    // True until the initial setChecked(true) has been handled, so it is not reported
    private boolean firstToggle = true;

    public DefoggingPanel(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent);
    }

    @Override
    int getLayoutRes() {
        return R.layout.fotor_feature_adjust_operation_defogging;
    }

    @Override
    int getHeightRes() {
        return R.dimen.fotor_feature_adjust_defogging_panel_height;
    }

    @Override
    void bindViews(View rootView) {
        SwitchCompat switchButton = rootView.findViewById(R.id.fotor_feature_adjust_defogging_switch);
        seekBar = rootView.findViewById(R.id.fotor_feature_adjust_defogging_seek);
        titleView = rootView.findViewById(R.id.fotor_feature_adjust_defogging_title);

        title = rootView.getContext().getString(R.string.fotor_adjust_defogging);
        // Shows 0 until the slider first reports a change.
        bindLabel(titleView, 0, title);

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !firstToggle) {
                    Analytics.trackEvent("edit_adjust_feature_click", "item", "dehaze_compensation");
                }
                if (null != listener) {
                    listener.onDefogToggled(isChecked);
                }
                firstToggle = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Runs the change listener at once, still inside the base constructor, so no
        // DefoggingListener can be set yet and none is told of this initial on state.
        switchButton.setChecked(true);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The raw progress is shown without any offset, and programmatic changes are not
                // filtered out here.
                bindLabel(titleView, progress, title);

                if (null != listener) {
                    listener.onDefogStrengthChanged(progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setListener(DefoggingListener listener) {
        this.listener = listener;
    }

    /**
     * Goes through onProgressChanged with fromUser false, so both the label and the listener are
     * updated.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public interface DefoggingListener {
        void onDefogToggled(boolean on);

        void onDefogStrengthChanged(int progress, boolean fromUser);
    }
}
