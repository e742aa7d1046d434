/*
 * Stores an int status, starting at 0, and on each setStatus tells its one listener either of a
 * change, with the old and new values, or of a repeat.
 */
package com.caldebex.fotorsdk.utils;

/**
 * Holds a status number; the listener hears each change, and each repeat of the same status.
 */
public class SimpleStatusMachine {

    public interface OnStatusChangeListener {
        void OnStatusChanged(int oldStatus, int newStatus);

        void OnStatusUpdated(int currentStatus);
    }

    private int currentStatus;
    private OnStatusChangeListener listener;

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setStatus(int status) {
        int old = currentStatus;
        // The status is stored before the listener check, so it changes even with no listener;
        // setting 0 first counts as a repeat.
        currentStatus = status;
        if (listener == null) {
            return;
        }
        if (old != status) {
            listener.OnStatusChanged(old, status);
        } else {
            listener.OnStatusUpdated(status);
        }
    }
}
