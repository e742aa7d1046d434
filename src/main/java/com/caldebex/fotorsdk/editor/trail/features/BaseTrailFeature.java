/*
 * Shared base for trail features that keeps the context, lazily inflated panel and operation
 * views, the source bitmap, the current entity and an enabled flag. The final setters store a
 * value and then call the matching abstract hook, so subclasses react to new entities and bitmaps.
 * The lifecycle callbacks do nothing here.
 */
package com.caldebex.fotorsdk.editor.trail.features;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.caldebex.fotorsdk.editor.trail.entity.TitleProvider;

abstract class BaseTrailFeature<T extends TitleProvider> implements TrailFeature<T> {

    private final Context context;

    private View panelView;
    private View operationView;

    private Bitmap sourceBitmap;

    private T entity;

    private Listener listener;

    /**
     * Starts true. Outside callers can only disable through the interface, while subclasses
     * re-enable it with enable().
     */
    private boolean enabled = true;

    BaseTrailFeature(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Inflates only on the first call and returns the cached view after that, so a later parent
     * argument is ignored. Passing false keeps the parent for layout parameters only and does not
     * attach the view.
     */
    @Override
    public final View createPanelView(ViewGroup parent) {
        if (panelView == null) {
            panelView = getInflater().inflate(getPanelLayoutId(), parent, false);
        }
        return panelView;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    protected final void enable() {
        enabled = true;
    }

    @Override
    public final void disable() {
        enabled = false;
    }

    /**
     * The hook runs at once on the calling thread, even when entity is null, so subclasses must
     * handle null.
     */
    @Override
    public final void setEntity(T entity) {
        this.entity = entity;
        onEntityChanged();
    }

    @Override
    public final void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        onBitmapChanged(bitmap);
    }

    /**
     * Cached in the same way as the panel view; subclasses find their widgets in it during
     * bindViews.
     */
    @Override
    public final View createOperationView(ViewGroup parent) {
        if (operationView == null) {
            operationView = getInflater().inflate(getOperationLayoutId(), parent, false);
        }
        return operationView;
    }

    protected final Context getContext() {
        return context;
    }

    protected final LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    @Nullable
    protected final View getPanelView() {
        return panelView;
    }

    @Nullable
    protected final View getOperationView() {
        return operationView;
    }

    protected final Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    @Nullable
    protected T getEntity() {
        return entity;
    }

    protected abstract void onEntityChanged();

    protected abstract void onBitmapChanged(Bitmap bitmap);

    @LayoutRes
    protected abstract int getPanelLayoutId();

    @LayoutRes
    protected abstract int getOperationLayoutId();

}
