/*
 * Sends and receives in-process portrait-right updates through LocalBroadcastManager, with the
 * class name as the single action string. Senders attach either a right entity or a
 * pending-refresh flag; a registered subclass gets each matching intent in handleAction and reads
 * whichever extra was sent.
 */
package com.caldebex.fotor.picturemarket.portraiture_right.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldebex.fotor.picturemarket.portraiture_right.entity.BasicPortraitRightEntity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Local broadcast receiver for portrait right updates.
 */
public abstract class RightUpdateReceiver extends BroadcastReceiver {

    /**
     * Built from the class name, so both senders and register match on one string unique to this
     * receiver.
     */
    public static final String ACTION = RightUpdateReceiver.class.getName();

    public static void sendEntityBroadcast(Context context, BasicPortraitRightEntity entity) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("basicPortraitRightEntity", entity);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendPendingRefresh(Context context) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("key_pending_refresh", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The analytics hook runs on every delivery, before the action check.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent != null && ACTION.equals(intent.getAction())) {
            handleAction(intent);
        }
    }

    /**
     * Subclasses tell the two kinds of update apart by the extra present:
     * "basicPortraitRightEntity" or "key_pending_refresh".
     */
    public abstract void handleAction(Intent intent);
}
