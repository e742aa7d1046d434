/*
 * Dialog for choosing the startup screen from two radio buttons. Each button's tag holds the
 * launch type it stands for, 0 or 1, and the stored type sets the starting selection. Checking a
 * button unchecks the other and logs an analytics event. On save, the first checked button's tag
 * is written back to SettingsManager.
 */
package com.caldebex.fotor.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.AnalyticsTracker;
import com.caldebex.fotorsdk.app.FotorCustomAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditStartUpFragment extends FotorCustomAlertDialog {

    private AppCompatRadioButton toolRadio, cameraRadio;
    /**
     * Iterated in this order on save, so the first checked button wins.
     */
    private List<AppCompatRadioButton> radioButtons;

    @Override protected int getTitleRes() {
        return R.string.setting_main_general_startup_screen;
    }

    @Override
    protected int getNegativeButtonTextRes() {
        return defaultNegativeTextRes;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preference_start_up_screen, null);
        toolRadio = view.findViewById(R.id.checkboxHomeTool);
        // Read back on save as the launch type; getTag returns the boxed Integer, which is unboxed
        // there.
        toolRadio.setTag(0);
        cameraRadio = view.findViewById(R.id.checkboxCamera);
        cameraRadio.setTag(1);
        radioButtons = new ArrayList<>();
        radioButtons.add(toolRadio);
        radioButtons.add(cameraRadio);
        // Runs before the listeners are attached, so the starting selection sends no analytics
        // events.
        updateSelection(SettingsManager.getInstance().getLaunchType());
        toolRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other button fires that button's own listener with isChecked
                // false, which only records the click.
                if (isChecked) {
                    cameraRadio.setChecked(false);
                    AnalyticsTracker.trackSingleProperty("settings_tool_startup_screen_item_click", "item", "tool");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        cameraRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toolRadio.setChecked(false);
                    AnalyticsTracker.trackSingleProperty("settings_tool_startup_screen_item_click", "item", "camera");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        return view;
    }

    @Override
    protected int getPositiveButtonTextRes() {
        return R.string.fotor_dialog_alert_positive_save;
    }

    @Override
    protected boolean onPositiveClick() {
        // When neither button is checked, as after a stored type of 2, nothing is saved and the
        // method still returns true.
        Iterator<AppCompatRadioButton> iterator = radioButtons.iterator();
        while (iterator.hasNext()) {
            AppCompatRadioButton radioButton = iterator.next();
            if (radioButton.isChecked()) {
                int launchType = (int) radioButton.getTag();
                SettingsManager.getInstance().setLaunchType(launchType);
                applyStartupScreen(launchType);
                break;
            }
        }
        return true;
    }

    private void applyStartupScreen(int launchType) {

    }

    private void updateSelection(int launchType) {
        // Type 2 clears both buttons; any other value leaves them as the layout set them.
        switch (launchType) {
            case 0:
                toolRadio.setChecked(true);
                cameraRadio.setChecked(false);
                break;
            case 1:
                toolRadio.setChecked(false);
                cameraRadio.setChecked(true);
                break;
            case 2:
                toolRadio.setChecked(false);
                cameraRadio.setChecked(false);
                break;
        }
    }

}
