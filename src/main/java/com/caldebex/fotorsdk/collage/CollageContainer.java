/*
 * Describes the collage screen to the code that drives it. It reports whether the screen is
 * attached and whether a task is running. It also hands out the context, the activity, the mask
 * view and the frame and linear layouts that the collage parts are placed into.
 */
package com.caldebex.fotorsdk.collage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.collage.widget.CollageSwitchMaskView;

public interface CollageContainer {

    boolean isAttached();

    boolean isProcessing();

    /**
     * The processing flag is set through the container, so any caller that holds it sees the same
     * busy state.
     */
    void setProcessing(boolean processing);

    Context getContext();

    FragmentActivity getActivity();

    FrameLayout getPreviewContainer();

    FrameLayout getCanvasContainer();

    FrameLayout getSlotContainer();

    FrameLayout getBorderContainer();

    FrameLayout getOverlayContainer();

    CollageSwitchMaskView getSwitchMaskView();

    LinearLayout getToolbarLayout();

    LinearLayout getFooterLayout();
}
