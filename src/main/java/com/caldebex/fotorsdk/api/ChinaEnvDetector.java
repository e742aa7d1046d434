/*
 * Keeps a process-wide flag saying whether the device appears to be in mainland China, first
 * guessed from the default locale's country. The singleton registers for network changes; on each
 * connect or availability event it starts a background DetectTask that overwrites the flag from an
 * IP-based check of two hosts. When the task finishes on the main thread, it runs the pending
 * callback once, if there is one.
 */
package com.caldebex.fotorsdk.api;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.caldebex.fotorsdk.connectivity.NetworkManager;
import com.caldebex.fotorsdk.utils.IPAddressUtils;

import java.util.Locale;

public class ChinaEnvDetector implements NetworkManager.NetworkStatusListener, NetworkManager.NetworkAvailabilityListener {

    private static ChinaEnvDetector instance;
    private DetectTask detectTask;
    private Runnable pendingCallback;
    /**
     * Volatile because the background task writes it while other threads read it through
     * isChinaMainland.
     */
    private static volatile boolean isChinaMainland = false;

    static {
        // 先根据系统地区来初步判断一次
        if (TextUtils.equals(Locale.getDefault().getCountry(), Locale.CHINA.getCountry())) {
            isChinaMainland = true;
        }
    }

    /**
     * Detection reacts to network changes only after getInstance has created the instance and
     * registered it here.
     */
    private ChinaEnvDetector() {
        NetworkManager.getInstance().addNetworkStatusListener(this);
        NetworkManager.getInstance().addNetworkAvailabilityListener(this);
    }

    private void detect() {
        // At most one task runs at a time. A call while a task is pending or running starts
        // nothing, and that task's result serves the caller.
        if (detectTask == null || detectTask.getStatus() == AsyncTask.Status.FINISHED) {
            detectTask = new DetectTask();
            detectTask.execute();
        }
    }

    public static ChinaEnvDetector getInstance() {
        if (instance == null) {
            instance = new ChinaEnvDetector();
        }
        return instance;
    }

    public static synchronized boolean isChinaMainland() {
        return isChinaMainland;
    }

    @Override
    public void onNetworkStatusChanged(NetworkManager networkManager, NetworkManager.NetworkStatus status) {
        if (networkManager.isConnected()) {
            detect();
        }
    }

    @Override
    public void onNetworkAvailabilityChanged(NetworkManager networkManager, boolean available) {
        if (available) {
            detect();
        }
    }

    public void detectThen(Runnable runnable) {
        // Replaces any earlier pending callback, so if this is called twice before a task
        // finishes, only the second runnable runs, on the main thread and after the flag is
        // updated.
        pendingCallback = runnable;
        detect();
    }

    class DetectTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            isChinaMainland = IPAddressUtils.isChinaIpAddress("img.photo-cdn.example", "img.photo-cdn-cn.example");
            Log.e("NetEnvDetector", "#########is china mainland environment " + isChinaMainland +"#########");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Cleared before the callback runs so that a detect call made from inside the callback
            // can start a fresh task.
            detectTask = null;
            if (pendingCallback != null) {
                pendingCallback.run();
            }
            pendingCallback = null;
        }
    }
}
