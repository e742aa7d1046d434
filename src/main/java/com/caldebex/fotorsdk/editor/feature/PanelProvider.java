package com.caldebex.fotorsdk.editor.feature;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Supplies the view for an editor feature's panel.
 */
public interface PanelProvider {

    /**
     * Create editor feature panel view from the layout inflater.
     * @param inflater The layout inflater.
     * @return The {@link View} instance of the created panel view.
     */
    View createPanel(LayoutInflater inflater);
}
