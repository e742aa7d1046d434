package com.caldebex.fotorsdk.imagepicker.task;

/**
 * Receives what a picker load task found, on the main thread.
 */
public interface AlbumsLoadCallback<T> {

    /**
     * Both defaults do nothing; PictureLoadTask only calls onAlbumsLoaded.
     */
    default void onLoadStarted() {
    }

    default void onLoadCancelled() {
    }

    void onAlbumsLoaded(T result);
}
