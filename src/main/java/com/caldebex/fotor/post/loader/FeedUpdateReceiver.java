/*
 * Turns local broadcasts for two feed actions into onFeedRequested calls, and handles both actions
 * the same way. A subclass implements the callback and calls register and unregister around its
 * active period, as FeedInfoLoader does.
 */
package com.caldebex.fotor.post.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldebex.fotor.post.FeedType;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public abstract class FeedUpdateReceiver extends BroadcastReceiver {

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.caldebex.fotor.feed.BASIC");
        filter.addAction("com.caldebex.fotor.feed.TYPE_FOLLOW");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs before the null check, for every delivery.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if(intent == null) {
            return;
        }
        // A missing load_type means 1; a missing feed_type drops the broadcast.
        int loadType = intent.getIntExtra("load_type", 1);
        int feedTypeOrigin = intent.getIntExtra("feed_type", -1);
        if(feedTypeOrigin == -1) {
            return;
        }

        // feed_type is used as an ordinal of FeedType and must be within the range of values().
        FeedType feedType = FeedType.values()[feedTypeOrigin];

        if("com.caldebex.fotor.feed.BASIC".equals(intent.getAction())) {

            onFeedRequested(feedType, loadType);

        } else if("com.caldebex.fotor.feed.TYPE_FOLLOW".equals(intent.getAction())) {
            onFeedRequested(feedType, loadType);
        }
    }

    public abstract void onFeedRequested(FeedType feedType, int loadType);

}
