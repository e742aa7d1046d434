package com.caldebex.fotorsdk.services;

import android.os.Bundle;

/**
 * A task of the plugin service: onPreExecute and onPostExecute run on the main thread with the
 * flag the task was started with, doInBackground on a worker thread.
 */
public interface PluginTaskCallback<T> {
    void onPreExecute(Boolean flag);

    /**
     * Its return value is the result handed to onPostExecute.
     */
    T doInBackground(Bundle args);

    void onPostExecute(Boolean flag, T result);
}
