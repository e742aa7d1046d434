package com.caldebex.fotorsdk.editor;

import android.view.View;
import android.widget.FrameLayout;

import com.caldebex.fotorsdk.engine.ModuleHost;

/**
 * Manages overlay views placed over the editor. getEditorHost returns the editor screen.
 */
public interface EditorOverlayView extends ModuleHost {
    void addOverlayView(View childView, FrameLayout.LayoutParams params);

    void attachView(View childView);

    void detachView(View childView);

    void updateOverlayView(View childView, FrameLayout.LayoutParams params);

    void clearOverlays();

    EditorHost getEditorHost();
}
