package com.caldebex.fotorsdk.share.executor;

import android.content.Context;

import com.caldebex.fotorsdk.Analytics;

/**
 * A share target that works with a context. share records the pick under the page's event key.
 */
public abstract class BaseShareExecutor implements ShareExecutor {

    private final Context context;

    public BaseShareExecutor(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void share(ShareParams params, String channel) {
        // The channel is the event name, and the target's name is its item value. An override that
        // doesn't call super records no event.
        Analytics.trackEvent(channel, "item", String.valueOf(getName()));
    }

    /**
     * Nothing to free at this level.
     */
    @Override
    public void release() {
    }
}
