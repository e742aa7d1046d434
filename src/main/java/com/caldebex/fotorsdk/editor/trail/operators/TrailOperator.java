/*
 * Contract for loading a trail by id, reporting start, success or failure through a typed
 * callback.
 */
package com.caldebex.fotorsdk.editor.trail.operators;

import com.caldebex.fotorsdk.editor.trail.entity.TitleProvider;

public interface TrailOperator<T extends TitleProvider> {
    void release();

    boolean isDownloaded(int trailId);

    boolean removeTrail(int trailId);

    void loadTrail(int trailId, TrailOperatorCallback<T> callback);


    interface TrailOperatorCallback<T extends TitleProvider> {
        void onStart();

        void onSuccess(T infoGroup);

        void onFailure(String message);
    }
}
