/*
 * Tracks uploaders by transfer id in three maps (uploading, paused and finished) and folds them
 * into one aggregate state code for listeners. Each mark or remove call moves an id between maps,
 * then recomputes the state. Listeners hear only real changes, with both the new and previous
 * codes.
 */
package com.caldebex.fotor.contest.upload;

import com.caldebex.fotor.contest.upload.models.IUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadStateManager {

    private final Map<String, IUploader> uploadingUploaders = new HashMap<>();
    private final Map<String, IUploader> pausedUploaders = new HashMap<>();
    private final Map<String, IUploader> finishedUploaders = new HashMap<>();
    private final ArrayList<UploadStateListener> stateListeners = new ArrayList<>();

    private int state = 0;

    /**
     * Package-private, so only this package can create instances.
     */
    UploadStateManager() {
    }

    private void notifyStateChanged(int state, int prevState) {
        // Listeners run synchronously, in registration order, on the thread that changed the
        // state.
        for (UploadStateListener listener : stateListeners) {
            listener.onStateChanged(state, prevState);
        }
    }

    private void setState(int state) {
        // The field updates before notification, so a listener calling getState sees the new
        // value. Setting the same code notifies nobody.
        boolean shouldNotify = state != this.state;
        final int prevState = this.state;
        this.state = state;
        if (shouldNotify) {
            notifyStateChanged(state, prevState);
        }
    }

    // 2: paused, 1: uploading, 3: finished, 0: nothing tracked
    private void updateState() {
        // Priority example: one paused and two uploading ids give 2, not 1. Finished ids count
        // only when no uploader is paused or uploading.
        if (!pausedUploaders.isEmpty()) {
            setState(2);
        } else if (!uploadingUploaders.isEmpty()) {
            setState(1);
        } else if (!finishedUploaders.isEmpty()) {
            setState(3);
        } else {
            setState(0);
        }
    }

    public int getState() {
        return state;
    }

    public void markUploading(IUploader uploader) {
        final String transferId = uploader.getTransferId();

        // Resuming moves the id out of the paused map so it is not counted in both.
        pausedUploaders.remove(transferId);

        uploadingUploaders.put(transferId, uploader);
        updateState();
    }

    public void markPaused(IUploader uploader) {
        final String transferId = uploader.getTransferId();

        uploadingUploaders.remove(transferId);
        pausedUploaders.put(transferId, uploader);
        updateState();
    }

    public void markFinished(IUploader uploader) {
        final String transferId = uploader.getTransferId();

        // All three map edits happen before updateState, so listeners never see a half-moved id.
        finishedUploaders.put(transferId, uploader);
        pausedUploaders.remove(transferId);
        uploadingUploaders.remove(transferId);

        updateState();
    }

    public void addStateListener(UploadStateListener listener) {
        // Null is ignored. Adding a listener twice notifies it twice, and each remove call drops
        // one occurrence.
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    public void removeStateListener(UploadStateListener listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    public void removeUploader(IUploader uploader) {
        final String transferId = uploader.getTransferId();

        // Clearing every map works whatever state the uploader was in; an unknown id only
        // recomputes the state.
        finishedUploaders.remove(transferId);
        pausedUploaders.remove(transferId);
        uploadingUploaders.remove(transferId);

        updateState();
    }
}
