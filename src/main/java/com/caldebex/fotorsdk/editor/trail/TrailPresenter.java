/*
 * What the trial screen asks of its presenter: feature access, lifecycle forwarding, loading and
 * retrying the resource, apply, share, favorite and HD save, plus reset and release when the
 * screen closes.
 */
package com.caldebex.fotorsdk.editor.trail;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.editor.trail.features.TrailFeature;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;

public interface TrailPresenter {
    @NonNull
    TrailFeatureType getType();

    void share();

    void collect();

    void onCreate();

    void onResume();

    void onStart();

    void apply();

    @NonNull
    TrailFeature<?> getFeature();

    void retryLoad();

    int getResId();

    void release();

    void onStop();

    void onPause();

    void requestHdSave();

    void reset();

    boolean isModified();
}
