/*
 * Interface through which editor code reaches the host screen's image view, mode switcher, layout
 * containers, text canvas, top bar and activity. It also declares a few calls the host must answer
 * (title, ready, hide overlay) and a few values it reports (interactivity, output quality, scale).
 */
package com.caldebex.fotorsdk.editor;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.editor.widget.EditorHeaderView;
import com.caldebex.fotorsdk.editor.widget.ExpandTranslationContainer;
import com.caldebex.fotorsdk.editor.widget.FotorTextCanvasView;
import com.caldebex.fotorsdk.widget.AutoFitImageView;
import com.caldebex.fotorsdk.widget.DynamicHeightSwitcher;

public interface EditorHost {
    AutoFitImageView getImageView();

    DynamicHeightSwitcher getModeSwitcher();

    FrameLayout getBottomContainer();

    FrameLayout getTopContainer();

    FrameLayout getContentContainer();

    FragmentActivity getHostActivity();

    ExpandTranslationContainer getExpandContainer();

    void setTitle(CharSequence actionName);

    boolean isInteractive();

    Context getContext();

    FrameLayout getOverlayContainer();

    FotorTextCanvasView getTextCanvas();

    EditorHeaderView getTopBar();

    void onEditorReady();

    void hideOverlay();

    int getOutputQuality();

    float getScale();
}
