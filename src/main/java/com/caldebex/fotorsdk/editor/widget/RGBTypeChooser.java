/*
 * Keeps one of three tone buttons selected, dark, middle or light, and reports the selection as an
 * integer type. init inflates the buttons, tags them with their type codes and selects middle;
 * clicks move the selection and notify the listener only when the selection actually changes.
 */
package com.caldebex.fotorsdk.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RGBTypeChooser extends FrameLayout implements View.OnClickListener {
    private FotorTextButton lightButton;
    private FotorTextButton middleButton;
    private FotorTextButton darkButton;
    private FotorTextButton selectedButton;
    
    private RGBTypeListener listener;
    
    public RGBTypeChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RGBTypeChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fotor_feature_adjust_operation_rgb_type_chooser, this, true);
        darkButton = (FotorTextButton) findViewById(R.id.fotor_adjust_rgb_dark);
        // Tags are the type codes returned by getSelectedType and passed to the listener: dark 1,
        // middle 2, light 3.
        darkButton.setTag(Integer.valueOf(1));
        darkButton.setOnClickListener(this);
        lightButton = (FotorTextButton) findViewById(R.id.fotor_adjust_rgb_light);
        lightButton.setTag(Integer.valueOf(3));
        lightButton.setOnClickListener(this);
        middleButton = (FotorTextButton) findViewById(R.id.fotor_adjust_rgb_middle);
        middleButton.setTag(Integer.valueOf(2));
        middleButton.setOnClickListener(this);
        middleButton.setSelected(true);
        // Middle starts selected without notifying the listener, so callers read getSelectedType
        // for the initial value, which is 2.
        selectedButton = middleButton;
    }
    
    public CharSequence getSelectedText() {
        return selectedButton != null ? selectedButton.getText() : null;
    }
    
    public int getSelectedType() {
        // Returns 0 only when nothing is selected, which cannot happen after init.
        return selectedButton != null ? (Integer) selectedButton.getTag() : 0;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Tapping the already selected button is tracked but changes nothing and does not notify.
        if (v == selectedButton) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (selectedButton != null) {
            selectedButton.setSelected(false);
        }
        v.setSelected(true);
        // Only the three buttons register this class as their click listener, so v is always one
        // of them.
        selectedButton = (FotorTextButton) v;
        if (listener != null) {
            listener.onTypeChanged((Integer) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    public void setOnRGBTypeChangedListener(RGBTypeListener listener) {
        this.listener = listener;
    }

    public interface RGBTypeListener {
        void onTypeChanged(int type);
    }
}
