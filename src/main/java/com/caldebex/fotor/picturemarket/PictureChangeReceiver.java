/*
 * Signals, within this app's process, that contest or market pictures changed, using
 * LocalBroadcastManager. The static senders post one of two actions. An instance registered with
 * register receives both and calls the matching hooks, which do nothing unless a subclass
 * overrides them. unregister removes the receiver.
 */
package com.caldebex.fotor.picturemarket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PictureChangeReceiver extends BroadcastReceiver {

    public static void sendContestPictureChange(Context context) {
        Intent intent = new Intent("com.caldebex.fotor.contest.ACTION_CONTEST_PICTURE_CHANGE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendMarketPictureChange(Context context) {
        Intent intent = new Intent("com.caldebex.fotor.contest.ACTION_MARKET_PICTURE_CHANGE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Subscribes this instance to both actions; it should be paired with unregister to stop
     * delivery.
     */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.caldebex.fotor.contest.ACTION_CONTEST_PICTURE_CHANGE");
        filter.addAction("com.caldebex.fotor.contest.ACTION_MARKET_PICTURE_CHANGE");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs before the null check, so it also sees null intents.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Each recognised action first calls the shared onPictureChanged and then the
        // action-specific hook. Unknown actions are ignored.
        if ("com.caldebex.fotor.contest.ACTION_CONTEST_PICTURE_CHANGE".equals(action)) {
            onPictureChanged();
            onContestPictureChanged();
        } else if ("com.caldebex.fotor.contest.ACTION_MARKET_PICTURE_CHANGE".equals(action)) {
            onPictureChanged();
            onMarketPictureChanged();
        }
    }

    /**
     * The three hooks are empty here; subclasses override the ones they need.
     */
    public void onPictureChanged() {

    }

    public void onContestPictureChanged() {

    }

    public void onMarketPictureChanged() {

    }

}
