package com.caldebex.fotorsdk.editor.feature.background;

import com.caldebex.fotorsdk.editor.widget.helper.CropRatio;

/**
 * Receives the background panel's store taps, seek-bar scale changes and proportion ratio picks.
 */
interface BackgroundToolListener {
    void onStoreClick();
    void onScaleChanged(float scale, boolean recycle);
    void onRatioSelected(CropRatio ratio);
}
