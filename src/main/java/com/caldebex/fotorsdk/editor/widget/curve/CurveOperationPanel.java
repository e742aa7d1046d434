/*
 * Drives the curve editing UI from two separately inflated view trees: a curve layer with the
 * curve view plus reset and close buttons, and an operation bar with RGB, red, green and blue
 * channel buttons. A channel button sets curveType (1 to 4), moves the text highlight and tells
 * the curve view which channel to show. When the curve view reports new points, they are written
 * into the AdjustParams setter for the current curveType and the update listener is told. The
 * close button toggles the curve view between visible and gone.
 */
package com.caldebex.fotorsdk.editor.widget.curve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.filter.params.AdjustParams;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CurveOperationPanel implements OnClickListener {

    public interface CurveCloseListener {
        public void onCurveClosed();
    }

    public interface CurveUpdateListener {
        public void onCurveUpdated();
    }

    private Context context;

    private ViewGroup curveLayer;
    private ViewGroup operationLayout;
    private FotorCurveView curveView;

    private LinearLayout rgbButton;
    private LinearLayout redButton;
    private LinearLayout greenButton;
    private LinearLayout blueButton;

    private FotorImageButton resetButton;
    private FotorImageButton closeButton;

    private LinearLayout lastSelected;

    private FotorTextView rgbText;
    private FotorTextView redText;
    private FotorTextView greenText;
    private FotorTextView blueText;

    private FotorTextView currentText;
    private FotorTextView selectedText;

    /**
     * Shared by the click handlers and curveChangeListener: 1 RGB, 2 red, 3 green, 4 blue,
     * matching the button mapping in onOperationSelected.
     */
    private int curveType = 1;// 默认RGB

    private CurveCloseListener closeListener;

    private CurveUpdateListener updateListener;

    private AdjustParams params;

    public CurveOperationPanel(Context context) {
        this.context = context;
        // Order matters: selectCurve needs curveView from initCurveLayer, and lastSelected needs
        // rgbButton from initOperationLayer.
        initCurveLayer(context);
        initOperationLayer();

        // Starting with rgbButton means a first tap on RGB counts as a repeat and skips
        // notifySelected.
        lastSelected = rgbButton;
        selectCurve(1);
    }

    private void initCurveLayer(Context context) {
        // Inflated with no parent, so the caller must attach getCurveLayer to a view tree itself.
        curveLayer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fotor_feature_adjust_curve_layer, null);
        curveView = (FotorCurveView) curveLayer.findViewById(R.id.fotor_adjust_curve_view);
        curveView.setOnCurveChangedListener(curveChangeListener);
        resetButton = (FotorImageButton) curveLayer.findViewById(R.id.fotor_curve_reset);
        resetButton.setOnClickListener(CurveOperationPanel.this);
        resetButton.setTag("reset");
        // Reset starts disabled and is later enabled from onCurveModeChanged or the curve view's
        // isCurveEnabled.
        resetButton.setEnabled(false);
        closeButton = (FotorImageButton) curveLayer.findViewById(R.id.fotor_curve_close);
        closeButton.setOnClickListener(CurveOperationPanel.this);
        closeButton.setTag("toggle");
    }

    private FotorCurveView.CurveListener curveChangeListener = new FotorCurveView.CurveListener() {

        @Override
        public void onCurveModeChanged(boolean isCurveChanged) {
            resetButton.setEnabled(isCurveChanged);
        }

        @Override
        public void onCurvePointsChanged(float[] pts) {
            // Without both listener and params the points are dropped, not kept for later. A
            // curveType outside 1-4 writes nothing but still notifies.
            if (updateListener != null && params != null) {
                if (curveType == 1) {
                    params.setCurveRGBPoints(pts);
                } else if (curveType == 2) {
                    params.setCurveRPoints(pts);
                } else if (curveType == 3) {
                    params.setCurveGPoints(pts);
                } else if (curveType == 4) {
                    params.setCurveBPoints(pts);
                }
                updateListener.onCurveUpdated();
            }
        }

    };

    /**
     * Channel buttons use this listener; reset and close use the panel's own onClick.
     */
    private OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            onOperationSelected(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };

    private void onOperationSelected(View v) {
        // Restores the open icon, since selectCurve below makes a gone curve view visible again.
        closeButton.setImageResource(R.drawable.fotor_curve_btn_close);
        boolean needNotify = true;
        if (v == rgbButton) {
            curveType = 1;
            currentText = rgbText;
        } else if (v == redButton) {
            curveType = 2;
            currentText = redText;
        } else if (v == greenButton) {
            curveType = 3;
            currentText = greenText;
        } else if (v == blueButton) {
            curveType = 4;
            currentText = blueText;
        } else {
            // Any other view falls back to RGB but keeps the previous currentText, so the
            // highlight does not move to the RGB label.
            curveType = 1;
        }
        // Dims the previous label before highlighting the new one; selectedText must be non-null
        // here, which initOperationLayer sets up.
        selectedText.setTextColor(context.getResources().getColor(R.color.fotor_button_color_default_dark));
        // 与上次选择相同时不通知
        if (v == lastSelected) {
            needNotify = false;
        }
        lastSelected = ((LinearLayout) v);
        currentText.setTextColor(context.getResources().getColor(R.color.fotor_button_color_pressed));
        // Remembered so the next selection can dim it.
        selectedText = currentText;
        selectCurve(curveType);

        if (needNotify) {
            notifySelected(lastSelected);
        }
    }

    private void selectCurve(int type) {
        // Only GONE is undone; an INVISIBLE view stays hidden.
        if (curveView.getVisibility() == View.GONE) {
            curveView.setVisibility(View.VISIBLE);
        }
        // Read before selectChannel switches the channel.
        resetButton.setEnabled(curveView.isCurveEnabled());
        curveType = type;
        curveView.selectChannel(curveType);
    }

    public ViewGroup getCurveLayer() {
        return curveLayer;
    }

    public ViewGroup getOperationLayout() {
        return operationLayout;
    }

    public void show() {
        // Unlike the close toggle, this does not re-enable the reset button.
        if (curveView.getVisibility() != View.VISIBLE) {
            curveView.setVisibility(View.VISIBLE);
            closeButton.setImageResource(R.drawable.fotor_curve_btn_close);
        }
    }

    public void setParams(AdjustParams params) {
        this.params = params;
    }

    public void setCloseListener(CurveCloseListener l) {
        this.closeListener = l;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == resetButton) {
            // Resets only the channel currently selected.
            curveView.resetChannel(curveType);
        } else if (v == closeButton) {
            // Hiding disables reset and shows the closed icon; showing restores reset from
            // isCurveEnabled. closeListener is called in both directions.
            if (curveView.getVisibility() != View.GONE) {
                resetButton.setEnabled(false);
                closeButton.setImageResource(R.drawable.fotor_curve_btn_closed_default);
                curveView.setVisibility(View.GONE);
            } else {
                resetButton.setEnabled(curveView.isCurveEnabled());
                closeButton.setImageResource(R.drawable.fotor_curve_btn_close);
                curveView.setVisibility(View.VISIBLE);
            }
            if (closeListener != null) {
                closeListener.onCurveClosed();
            }
        }
        // Runs for every click reaching this handler, reset included.
        notifySelected(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initOperationLayer() {

        operationLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fotor_feature_adjust_operation_curve, null);

        rgbButton = (LinearLayout) operationLayout.findViewById(R.id.fotor_adjust_curve_rgb);
        rgbButton.setOnClickListener(buttonClickListener);
        rgbButton.setTag("curve_rgb_type");
        redButton = (LinearLayout) operationLayout.findViewById(R.id.fotor_adjust_curve_red);
        redButton.setOnClickListener(buttonClickListener);
        redButton.setTag("curve_r_type");
        greenButton = (LinearLayout) operationLayout.findViewById(R.id.fotor_adjust_curve_green);
        greenButton.setOnClickListener(buttonClickListener);
        greenButton.setTag("curve_g_type");
        blueButton = (LinearLayout) operationLayout.findViewById(R.id.fotor_adjust_curve_blue);
        blueButton.setOnClickListener(buttonClickListener);
        blueButton.setTag("curve_b_type");

        rgbText = (FotorTextView) operationLayout.findViewById(R.id.fotor_rgb_text);
        redText = (FotorTextView) operationLayout.findViewById(R.id.fotor_r_text);
        greenText = (FotorTextView) operationLayout.findViewById(R.id.fotor_g_text);
        blueText = (FotorTextView) operationLayout.findViewById(R.id.fotor_b_text);

        // RGB is highlighted from the start, matching curveType 1; this also gives selectedText
        // its first value.
        currentText = rgbText;
        currentText.setTextColor(context.getResources().getColor(R.color.fotor_button_color_pressed));
        selectedText = currentText;
    }

    private void notifySelected(View v) {

    }

    public void setUpdateListener(CurveUpdateListener l) {
        this.updateListener = l;
    }

}
