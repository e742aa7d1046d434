package com.caldebex.fotor.preference;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.caldebex.fotor.account.utils.CacheUtils;

/**
 * The "delete cache" row of the settings: clears the app's caches off the main thread and tells
 * its listener when clearing starts and when it is done.
 */
public class ClearCachePreference extends Preference {

    public interface ClearCacheListener {
        void onCacheClearing();

        void onCacheCleared();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClearCacheListener listener;

    public ClearCachePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClearCacheListener(ClearCacheListener listener) {
        this.listener = listener;
    }

    /**
     * onCacheClearing is called at once on the caller's thread. Each call starts a thread of its
     * own, and onCacheCleared comes later on the main thread.
     */
    public void clearCache() {
        if (listener != null) {
            listener.onCacheClearing();
        }
        // The thread holds the application context, so a running clearing does not keep the screen
        // alive.
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            CacheUtils.clearCache(context);
            // The result is posted to the main looper so the listener runs on the UI thread, and
            // release() can drop the post before it runs.
            handler.post(() -> {
                // The listener is read when the post runs, so one cleared by release() is skipped.
                if (listener != null) {
                    listener.onCacheCleared();
                }
            });
        }).start();
    }

    /** The screen is gone: a clearing still running tells no one. */
    public void release() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
