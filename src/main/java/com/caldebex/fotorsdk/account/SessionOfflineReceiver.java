/*
 * Base receiver that turns an offline-action broadcast into a call to onSessionOffline. A subclass
 * registers itself on a Context with registerOfflineReceiver. onReceive then skips null intents
 * and intents carrying any other action.
 */
package com.caldebex.fotorsdk.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public abstract class SessionOfflineReceiver extends BroadcastReceiver {

    private final static String ACTION_OFFLINE = "com.caldebex.fotor.account.SESSION_OFFLINE";

    public static void sendSessionOffline(Context context) {
    }

    public void registerOfflineReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_OFFLINE);
        // On API 33 and above, RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
        // Older versions have no such flag and register without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // A null intent is ignored rather than dereferenced.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_OFFLINE.equals(action)) {
                onSessionOffline();
            }
        }
    }

    public abstract void onSessionOffline();
}
