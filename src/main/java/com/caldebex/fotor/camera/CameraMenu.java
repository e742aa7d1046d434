package com.caldebex.fotor.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.caldebex.designmobilecn.R;

/**
 * The camera's shooting functions, one button each; the screen is told which one was tapped,
 * by the button's id, and the tapped one is shown selected.
 */
public class CameraMenu extends FrameLayout implements View.OnClickListener {

    public interface OnFunctionSelectedListener {
        void onFunctionSelected(int functionId);
    }

    /**
     * Every id must be in camera_menu, or findViewById returns null and the constructor throws.
     */
    private static final int[] FUNCTIONS = {
            R.id.camera_function_normal, R.id.camera_function_timer, R.id.camera_function_grid,
            R.id.camera_function_touch, R.id.camera_function_zoom, R.id.camera_function_frame,
            R.id.camera_function_burst, R.id.camera_function_stabilizer};

    private OnFunctionSelectedListener listener;

    public CameraMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_menu, this, true);
        for (int id : FUNCTIONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnFunctionSelectedListener(OnFunctionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Hides a function that the screen can't offer.
     */
    public void hideFunction(int functionId) {
        // A hidden function stays in FUNCTIONS, so setSelectedFunction still updates it.
        findViewById(functionId).setVisibility(GONE);
    }

    public void setSelectedFunction(int functionId) {
        for (int id : FUNCTIONS) {
            // Exactly one button ends up selected; an id not in the list clears them all.
            findViewById(id).setSelected(id == functionId);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Grid, zoom and frame come through here too; the listener decides which ones change
            // the mode.
            listener.onFunctionSelected(v.getId());
        }
    }
}
