/*
 * Contract for one trail feature: creating panel and operation views, receiving an entity and
 * source bitmap, lifecycle callbacks, enable state, and preview switching. It also exposes the
 * result bitmap and parameters.
 */
package com.caldebex.fotorsdk.editor.trail.features;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.caldebex.fotorsdk.editor.trail.entity.TitleProvider;
import com.caldebex.fotorsdk.filter.params.BaseParams;

public interface TrailFeature<T extends TitleProvider> {

    interface Listener {

    }

    View createPanelView(ViewGroup parent);

    View createOperationView(ViewGroup parent);

    void setEntity(T entity);

    void setSourceBitmap(Bitmap bitmap);

    void bindViews();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void setListener(Listener listener);

    void release();

    void disable();

    boolean isEnabled();

    Bitmap getBitmap();

    BaseParams getParams();

    boolean isDrawEnabled();

    void refreshPreview();

    void showOriginal();

}
