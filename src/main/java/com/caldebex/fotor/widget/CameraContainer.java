package com.caldebex.fotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the camera screen that holds the preview and the controls over it.
 */
public class CameraContainer extends FrameLayout {
    /**
     * Adds nothing to FrameLayout; it gives the camera screen's layout a type of its own.
     */
    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
