/*
 * Shows a collapsible flash-mode picker. setFlashModes records, in each option's tag, whether the
 * camera supports that mode, and showModes reads those tags to decide which options appear while
 * expanded. A tap on the main button expands the picker; a tap on an option stores its mode,
 * collapses the picker and reports the mode to the listener. flashMode persists across calls and
 * is what the camera screen reads when it opens a camera.
 */
package com.caldebex.fotor.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldebex.designmobilecn.R;

import java.util.List;

/**
 * The flash switch of the camera's header: the button shows the current mode; a tap opens the
 * modes that the camera has (auto, on, off), and picking one closes them again.
 */
public class CameraFlashView extends FrameLayout implements View.OnClickListener {

    public interface OnFlashModeChangedListener {
        void onFlashModeChanged(String flashMode);
    }

    private final TextView flashButton;
    private final View autoButton;
    private final View onButton;
    private final View offButton;
    /**
     * Off until a camera reports its current mode or the user picks one.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private OnFlashModeChangedListener listener;

    public CameraFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_flash, this, true);
        flashButton = findViewById(R.id.camera_flash_button_flash);
        autoButton = findViewById(R.id.camera_flash_button_auto);
        onButton = findViewById(R.id.camera_flash_button_on);
        offButton = findViewById(R.id.camera_flash_button_off);
        flashButton.setOnClickListener(this);
        autoButton.setOnClickListener(this);
        onButton.setOnClickListener(this);
        offButton.setOnClickListener(this);
        // With no modes known yet, the switch starts hidden.
        setFlashModes(null, null);
    }

    public void setOnFlashModeChangedListener(OnFlashModeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A camera without flash modes hides the switch.
     */
    public void setFlashModes(List<String> supported, String current) {
        // The switch is shown only when the camera supports "on". A camera whose list has no "on"
        // leaves it hidden even if other modes exist.
        boolean hasFlash = supported != null && supported.contains(Camera.Parameters.FLASH_MODE_ON);
        setVisibility(hasFlash ? VISIBLE : GONE);
        autoButton.setTag(supported != null && supported.contains(Camera.Parameters.FLASH_MODE_AUTO));
        onButton.setTag(hasFlash);
        offButton.setTag(supported != null && supported.contains(Camera.Parameters.FLASH_MODE_OFF));
        // A null current mode keeps the previous choice.
        if (current != null) {
            flashMode = current;
        }
        showModes(false);
    }

    public String getFlashMode() {
        return flashMode;
    }

    private void showModes(boolean show) {
        for (View option : new View[]{autoButton, onButton, offButton}) {
            // An option appears only while expanded and only if its tag says the camera supports
            // it.
            option.setVisibility(show && Boolean.TRUE.equals(option.getTag()) ? VISIBLE : GONE);
        }
        flashButton.setVisibility(show ? GONE : VISIBLE);
        // The button shows the raw mode string, such as auto.
        flashButton.setText(flashMode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_flash_button_flash) {
            showModes(true);
            return;
        }
        if (id == R.id.camera_flash_button_auto) {
            flashMode = Camera.Parameters.FLASH_MODE_AUTO;
        } else if (id == R.id.camera_flash_button_on) {
            flashMode = Camera.Parameters.FLASH_MODE_ON;
        } else {
            flashMode = Camera.Parameters.FLASH_MODE_OFF;
        }
        // The listener is told even when the picked mode equals the previous one.
        showModes(false);
        if (listener != null) {
            listener.onFlashModeChanged(flashMode);
        }
    }
}
